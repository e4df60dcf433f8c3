/*
 * Shows a small popup of up to five option rows next to a touched chat message, with an optional
 * title row, and reports which row was tapped. The popup window is sized from the number of items
 * and anchored to the touch point, or to the centre of the touched view when there is no event. It
 * is aligned to the screen quadrant containing that point so it opens towards the middle of the
 * screen. A tap on a row passes the row's index to the listener and then cancels the popup.
 */
package dorletec.com.immodule.widget;

import android.content.Context;
import android.graphics.RectF;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import dorletec.com.immodule.R;

import com.zenvatra.corelib.utils.SizeUtils;

import java.util.List;

/**
 * Description：聊天界面文字点击时弹出复制等的弹窗
 */
public class ChatAlertDialog {
    private Context context;
    private String title;// 标题
    /**
     * Texts of the option rows, shown in list order; the list size also decides how many rows
     * become visible and how tall the window is.
     */
    private List<String> items;// 内容集合

    public ChatAlertDialog(Context context, String title, List<String> items) {
        this.context = context;
        this.title = title;
        this.items = items;
    }

    /**
     * Builds and shows a new dialog on each call; parent supplies the anchor, event the exact
     * touch point (may be null), and listener receives the zero-based index of the tapped row.
     */
    public void init(final View parent, MotionEvent event, final OnItemClickListner listener) {

        SizeUtils.calcViewScreenLocation(parent);

        // The dialog is shown first, then its window gets the inflated layout and, below, its
        // size, gravity and offsets.
        final MyDialog dialog = new MyDialog(context);
        dialog.show();
        final Window window = dialog.getWindow();
        window.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_alert, null));

        if(parent != null){
            // 整体框的大小和位置
            int screenWidth = SizeUtils.getScreenWidth(context);
            int screenHeight = SizeUtils.getScreenHeight(context);
            RectF location = SizeUtils.calcViewScreenLocation(parent);
            int left = (int) location.left;
            int top = (int) location.top;
            int dialogX;
            int dialogY;
            // Raw coordinates are screen-based, matching the screen size used below; without an
            // event the view centre is used, e.g. left 100, top 400, width 200 and height 80 give
            // (200, 440).
            if(event != null){
                dialogX = (int) event.getRawX();
                dialogY = (int) event.getRawY();
            }else{
                dialogX = left + parent.getWidth() / 2;
                dialogY = top + parent.getHeight() / 2;
            }
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = SizeUtils.dp2px(context, 128);
            int height = 0;
            // Height is 60 dp per item plus padding for short lists: 1 item gives 100 dp, 2 items
            // give 140 dp, 3 items give 180 dp and 5 items give 300 dp.
            height = items.size() * 60;
            if(items.size() == 1){
                height += 40;
            }else if(items.size() == 2){
                height += 20;
            }
            lp.height = SizeUtils.dp2px(context, height);

            // 按触摸点所在的屏幕象限决定弹窗的对齐方向
            if (dialogX < screenWidth / 2 && dialogY < screenHeight / 2) {
                window.setGravity(Gravity.START | Gravity.TOP);
                lp.x = dialogX;
                lp.y = dialogY;
            } else if (dialogX < screenWidth / 2 && dialogY > screenHeight / 2) {
                window.setGravity(Gravity.START | Gravity.BOTTOM);
                lp.x = dialogX;
                lp.y = screenHeight - dialogY;
            } else if (dialogX > screenWidth / 2 && dialogY < screenHeight / 2) {
                window.setGravity(Gravity.END | Gravity.TOP);
                lp.x = screenWidth - dialogX;
                lp.y = dialogY;
            } else {
                window.setGravity(Gravity.END | Gravity.BOTTOM);
                lp.x = screenWidth - dialogX;
                lp.y = screenHeight - dialogY;
            }
            window.setAttributes(lp);
        }

        // The title row stays in its layout state unless a title was given.
        if (title != null) {// 标题
            window.findViewById(R.id.ll_title).setVisibility(View.VISIBLE);
            ((TextView) window.findViewById(R.id.tv_title)).setText(title);
        }

        LinearLayout[] ll = {window.findViewById(R.id.ll_content1),
                window.findViewById(R.id.ll_content2),
                window.findViewById(R.id.ll_content3),
                window.findViewById(R.id.ll_content4),
                window.findViewById(R.id.ll_content5),

        };

        TextView[] tv = {window.findViewById(R.id.tv_content1),
                window.findViewById(R.id.tv_content2),
                window.findViewById(R.id.tv_content3),
                window.findViewById(R.id.tv_content4),
                window.findViewById(R.id.tv_content5)
        };

        // Item i fills the i-th of the five fixed rows, so the list is expected to hold at most
        // five entries.
        for (int i = 0; i < items.size(); i++) {
            ll[i].setVisibility(View.VISIBLE);
            tv[i].setText(items.get(i));
            // A final copy of the index is needed because the anonymous listener captures it.
            final int index = i;
            ll[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(index);
                    dialog.cancel();
                }
            });
        }

    }

    public interface OnItemClickListner {
        void onClick(int index);
    }

    /**
     * AlertDialog subclass whose showDialog sets the window offset, enables cancel on outside
     * touch and then shows the dialog.
     */
    class MyDialog extends AlertDialog {
        private Window window = null;

        public MyDialog(Context context) {
            super(context);
        }

        public void showDialog(int viewX, int viewY) {
            windowDeploy(viewX, viewY);

            // 点击Dialog外部消失
            this.setCanceledOnTouchOutside(true);

            show();
        }

        // 设置窗口显示位置
        public void windowDeploy(int viewX, int viewY) {
            // Offsets are applied to the window's current attributes and written back, so any
            // gravity already set stays in force.
            window = getWindow(); // 得到对话框窗口．
            WindowManager.LayoutParams wl = window.getAttributes();

            wl.x = viewX; // 这两句设置了对话框的位置．0为中间
            wl.y = viewY;

            window.setAttributes(wl);
        }

    }

}
