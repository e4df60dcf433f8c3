/*
 * Sets up the whole app when the process starts. It records the singleton instance, initializes
 * the core library, and picks the product type and project path from the build type. It then sets
 * network, file, socket and H5 page URLs, installs crash reporting, and initializes the feature
 * modules listed in a properties asset. The order matters: initProduct may set a default footer
 * icon URL that initLib keeps only on its JSON branch, and crash handling is installed before any
 * module code runs.
 */
package intelligent.dorletec.com;

import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import dorletec.com.immodule.CmeIM;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.imodule.IModuleInit;
import com.zenvatra.corelib.secret.CoreConstant;
import com.zenvatra.corelib.utils.LogUtils;
import com.zenvatra.corelib.utils.app.crash.IHandlerException;
import com.zenvatra.corelib.utils.app.crash.OnExceptionCallBack;
import com.zenvatra.corelib.utils.app.crash.SecyrityCrash;
import com.zenvatra.corelib.utils.router.ARouterUtils;
import com.zenvatra.corelib.utils.type.ProductUtil;
import com.inuker.bluetooth.library.BluetoothContext;
import com.tencent.bugly.crashreport.CrashReport;

import intelligent.dorletec.com.module.BaseUrlModule;
import intelligent.dorletec.com.utils.AppConstant;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

public class CustomApplication extends MultiDexApplication{
    /**
     * Holds the first instance created; getApplication returns null until onCreate has run.
     */
    private static CustomApplication app;

    public static CustomApplication getApplication(){
        return app;
    }


    @Override
    public void onCreate(){
        super.onCreate();
        if(app == null){
            app = this;
        }
        CoreLib.init(this);
        this.initProduct();
        LogUtils.showLog(false);
        this.initLib();
        this.initBugly();
        this.initModules();

        BluetoothContext.set(this);
    }

    private void initProduct(){
        // With the BUILD_TYPE shown, the entpRelease branch runs. A build type not listed here
        // leaves the product type and PROJECT_NAME unchanged.
        switch(BuildConfig.BUILD_TYPE){

            case "entpDebug":
                ProductUtil.setProductType(ProductUtil.ENTP);
                CoreLib.PROJECT_NAME = "/cme-sso-app";
                // Sets a default only when nothing is configured yet, so an existing footer icon
                // URL is kept.
                if(TextUtils.isEmpty(CoreLib.getFoot_Icon_Url())){
                    CoreLib.setFoot_Icon_Url("http://10.0.1.243:8000/cms-filenfsPro-app/showimg/");
                }

                break;

            case "entpRelease":
                ProductUtil.setProductType(ProductUtil.ENTP);
                CoreLib.PROJECT_NAME = "/cme-sso-app";
                if(TextUtils.isEmpty(CoreLib.getFoot_Icon_Url())){
                    CoreLib.setFoot_Icon_Url("http://files.example/cms-filenfsPro-app/showimg/");
                }
                break;

            // Both cloud builds share one branch and set no footer icon default.
            case "cloudDebug":
            case "cloudRelease":
                ProductUtil.setProductType(ProductUtil.CLOUD);
                CoreLib.PROJECT_NAME = "/cms-sso-app";
                break;
        }
    }

    public void initLib(){
        BaseUrlModule baseUrlModule = BaseUrlModule.getFromJson();
        if(baseUrlModule != null){
            CoreLib.initNet(baseUrlModule.getUrl_api(), baseUrlModule.getUrl_h5());
            CoreLib.setBaseFileUrl(baseUrlModule.getUrl_file());
            CmeIM.init(this, baseUrlModule.getUrl_socket());
            CoreConstant.workUrl = (baseUrlModule.getUrl_h5() + "/H5/V_Index.do");
            CoreConstant.notice_setting = (baseUrlModule.getUrl_h5() + "/H5/V_Settings.do");
            // Keeps a URL that initProduct or earlier configuration already set.
            CoreLib.Foot_Icon_Url = TextUtils.isEmpty(CoreLib.Foot_Icon_Url) ?
                    "http://files.example/cms-filenfsPro-app/showimg/" : CoreLib.Foot_Icon_Url;
        }else{
            CoreLib.initNet(AppConstant.BASE_URL, AppConstant.BASE_H5_URL);
            CoreLib.setBaseFileUrl(AppConstant.BASE_FILE_URL);
            CmeIM.init(this, AppConstant.BASE_WEBSOCKET_URL);
            CoreConstant.workUrl = (AppConstant.BASE_H5_URL + "/H5/V_Index.do");
            CoreConstant.notice_setting = (AppConstant.BASE_H5_URL + "/H5/V_Settings.do");
            // Unlike the JSON branch, this overwrites any footer icon URL, including one set in
            // initProduct.
            CoreLib.Foot_Icon_Url = "http://files.example/cms-filenfsPro-app/showimg/";
        }
    }

    private void initBugly(){
        // The callback reports each uncaught exception to Bugly. It then reopens the main screen,
        // but only if at least one tracked activity exists and a user id is set. Crashes with no
        // open UI or no logged-in user are only reported.
        SecyrityCrash.setOnExceptionCallBack(new OnExceptionCallBack(){
            @Override
            public void onThrowException(Thread thread, Throwable throwable, IHandlerException handlerException){
                LogUtils.e("捕获全局异常：" + throwable.getMessage());
                CrashReport.postCatchedException(throwable, thread);
                throwable.printStackTrace();

                if(CoreLib.activityList != null && CoreLib.activityList.size() > 0
                        && !TextUtils.isEmpty(CoreLib.getCurrentUserId())){
                    ARouterUtils.getMainARouter().goMainActivity(CoreLib.activityList.get(0), null);
                }
            }
        });
        // The Bugly app id comes from the manifest meta-data key bugly_app_id. The callback is
        // registered before install so that the first crash already reaches it.
        CrashReport.initCrashReport(getApplicationContext(), ProductUtil.getMetaDataString(this, "bugly_app_id"), false);
        SecyrityCrash.install();
    }

    private void initModules(){
        // Each property value is a fully qualified class name that must implement IModuleInit; the
        // keys serve only for iteration. Properties enumeration order is not file order, so the
        // order in which modules are initialized is not fixed.
        InputStream inputStream = CustomApplication.class.getResourceAsStream("/assets/config_module_init.properties");
        Properties properties = new Properties();
        try{
            properties.load(inputStream);
            Enumeration<?> propertyNames = properties.propertyNames();
            List<IModuleInit> moduleInitList = new ArrayList<>();

            while(propertyNames.hasMoreElements()){
                Object key = propertyNames.nextElement();
                String className = properties.getProperty((String)key);
                Class<?> classType = null;
                try{
                    classType = Class.forName(className);
                }catch(ClassNotFoundException e){
                    e.printStackTrace();
                }
                if(classType != null){
                    moduleInitList.add((IModuleInit)classType.newInstance());
                }
            }

            if(moduleInitList.size() > 0){
                for(IModuleInit moduleInit : moduleInitList){
                    moduleInit.init(this, false);
                }
            }

        }catch(Exception e){
            e.printStackTrace();
        }finally{
            // The stream is null when the asset is absent. load then throws, and the outer catch
            // logs it.
            if(inputStream != null){
                try{
                    inputStream.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }


    }
}
