/*
 * Static LitePal helpers that save, look up and delete ExpressionGroupBean rows, matching single
 * rows by eid and groups of rows by pid.
 */
package dorletec.com.immodule.expression.utils;

import dorletec.com.immodule.expression.bean.ExpressionGroupBean;

import com.zenvatra.corelib.utils.LogUtils;

import java.util.List;

import org.litepal.crud.DataSupport;
import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class EmojiDbUtils {
    public static void saveExpressions(List<ExpressionGroupBean> expressionGroupBeans){
        // A null or empty list is skipped, so no save call is made.
        if (expressionGroupBeans!=null&&expressionGroupBeans.size()>0){
            DataSupport.saveAll(expressionGroupBeans);
        }
    }

    public static List<ExpressionGroupBean> getAllGroupExpression(){
        // Only rows whose pid is the literal value admin are returned.
        return DataSupport.where("pid = ?", "admin").find(ExpressionGroupBean.class);
    }

    public static void delExpression(String parentId){
        // Runs on a LitePal background thread; the callback only logs the removed row count, and
        // callers do not wait for it.
        DataSupport.deleteAllAsync(ExpressionGroupBean.class,"pid = ? or eid = ?",parentId,parentId)
                .listen(new UpdateOrDeleteCallback() {
                    @Override
                    public void onFinish(int i) {
                        LogUtils.i("删除了"+i+" 条");
                    }
                });
    }

    public static ExpressionGroupBean getExpression(String expId){
        // Returns the first row whose eid matches, or null when there is none.
        return DataSupport.where("eid = ?",expId).findFirst(ExpressionGroupBean.class);
    }

    public static List<ExpressionGroupBean> getChildExpressions(String groupName){
        return DataSupport.where("pid = ?", groupName).find(ExpressionGroupBean.class);
    }
}
