/*
 * Shows the current user's profile and lets the user edit it: avatar and saved head photo,
 * signature or nickname, phone, email, sex, sanbao name, business id, MAC bindings, auto-lock
 * time, labels and third-party bindings. initData reads the arguments, wires the click listeners
 * through baseInitView, asks for the page language map and attaches the upload and head-photo
 * presenters. It then fills the rows from the cached user and asks MineInfoPresenter for fresh
 * data. Presenter callbacks (getPersonalDataSuccess, onGetTagList, onFriendSanbao, onGetLockInfo,
 * onSaveUserInfo) update single rows. Edits open editor activities under request codes;
 * onActivityResult writes the value into userInfoBean and saves it under a code that
 * onSaveUserInfo uses to refresh the matching row.
 */
package dorletec.com.personalinfomodule.mine.minefragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import dorletec.com.personalinfomodule.R
import dorletec.com.personalinfomodule.mine.PcMacBindActivity
import dorletec.com.personalinfomodule.mine.PersonalInfoEditActivity
import dorletec.com.personalinfomodule.mine.PersonalInfoPhoneActivity
import dorletec.com.personalinfomodule.mine.PhoneMacBindActivity
import dorletec.com.personalinfomodule.mine.contract.MineInfoContract
import dorletec.com.personalinfomodule.mine.lockapp.SetAutoLockAppTimeActivity
import dorletec.com.personalinfomodule.mine.lockapp.bean.AppLockInfo
import dorletec.com.personalinfomodule.mine.lockapp.bean.AutoLockDurationBean
import dorletec.com.personalinfomodule.mine.persenter.MineInfoPresenter
import dorletec.com.personalinfomodule.mine.setting.ChangePasswordActivity
import dorletec.com.personalinfomodule.mine.utils.QrRouterUtils

import com.bumptech.glide.Glide
import com.zenvatra.corelib.CoreLib
import com.zenvatra.corelib.bean.AboutMachineBean
import com.zenvatra.corelib.bean.BaseModule
import com.zenvatra.corelib.bean.UserInfoBean
import com.zenvatra.corelib.event.UIEvent
import com.zenvatra.corelib.http.CommonHttpUtils
import com.zenvatra.corelib.http.MySubscribe
import com.zenvatra.corelib.utils.FormatUtils
import com.zenvatra.corelib.utils.GsonUtils
import com.zenvatra.corelib.utils.LogUtils
import com.zenvatra.corelib.utils.SharedPreferencesUtil
import com.zenvatra.corelib.utils.StringUtils
import com.zenvatra.corelib.utils.UiUtil
import com.zenvatra.corelib.utils.image.BaseImageUtils
import com.zenvatra.corelib.utils.image.ImageBean
import com.zenvatra.corelib.utils.router.ARouterUtils
import com.zenvatra.corelib.utils.router.RouteServiceManager
import com.zenvatra.corelib.utils.router.bean.LocationResultBean
import com.zenvatra.corelib.utils.router.provider.ILocationModuleService
import com.zenvatra.corelib.utils.router.provider.IPermissionService
import com.zenvatra.coreuimodule.base.activity.CommonBaseActivity
import com.zenvatra.coreuimodule.base.activity.MyBaseRxFragment
import com.zenvatra.coreuimodule.base.utils.CommonDialogUtils
import com.zenvatra.coreuimodule.base.utils.GlideRoundUtil
import com.zenvatra.coreuimodule.base.utils.image.ISaveUserHeadPhotoContract
import com.zenvatra.coreuimodule.base.utils.image.SaveUserHeadPhotoPresenter
import com.zenvatra.coreuimodule.base.utils.image.UploadImageContract
import com.zenvatra.coreuimodule.base.utils.image.UploadImagePresenter
import com.zenvatra.coreuimodule.base.web.SimpleWebActivity
import com.zenvatra.coreuimodule.base.widget.CommonItem
import com.zenvatra.coreuimodule.base.widget.CommonResizeItem
import com.zenvatra.coreuimodule.base.widget.FixCommonItem
import com.zenvatra.coreuimodule.base.widget.flowLayout.FlowLayout
import com.umeng.socialize.UMShareAPI
import com.ixdezo.zjscapp.analyze.AnalyzeEventUtils

import java.util.ArrayList

/**
 * Besides being the MVP view for MineInfoPresenter, the fragment is also the view for two more
 * presenters: one uploads images and one saves and loads the head photo. It is the single click
 * listener for every row, so onClick dispatches on the view id.
 */
class PersonalInfoFragment : MyBaseRxFragment<MineInfoPresenter>(), MineInfoContract.MineInfoView, View.OnClickListener, UploadImageContract.IUploadImageView, ISaveUserHeadPhotoContract.IView {

    /**
     * Set to true once a non-empty saved head photo URL arrives in onGetUserHeadPhoto.
     */
    private var haveHeadPhotoFlag: Boolean = false
    /**
     * Set to false by the portrait row and to true by takeUserHeadPhoto. onChoosePicResult and
     * onUploadImage read it to decide whether a picked image becomes the avatar or the saved head
     * photo, so it must be set before the picker opens.
     */
    private var isUserHeadPhoto: Boolean = false//点击的是否是用户人头像标签
    /**
     * Created and attached in initData, which also asks it for the saved photo right away. After a
     * head-photo upload it stores the uploaded data, and the result returns through
     * onSaveUserHeadPhotoSuccess.
     */
    private var saveUserHeadPhotoPresenter: SaveUserHeadPhotoPresenter? = null//保存上传的用户头像


    /**
     * Title passed to the web page that lists bound MAC addresses. It starts from a string
     * resource and can be replaced by the language map.
     */
    private var mac: String? = null
    /**
     * Toast text shown when no platform id is set and a MAC row is tapped.
     */
    private var choosePlatform: String? = null
    /**
     * Button text for the dialog shown when the user may not change the auto-lock time.
     */
    private var lockConfirm: String? = null
    /**
     * Message for that same dialog. It starts from a string resource and the language map can
     * replace it.
     */
    private var lockMessage: String? = null
    /**
     * -1 until onGetLockInfo or the local auto-lock event supplies a time. It is passed to
     * SetAutoLockAppTimeActivity as "key_from_setting".
     */
    private var lockSettingTime: Int = -1
    /**
     * Only when this is true does the auto-lock row open the settings page; otherwise the info
     * dialog is shown. It is filled from AppLockInfo.
     */
    private var allowUserLockSetting: Boolean = false

    //已绑定
    private var bindYesText: String? = null

    //未绑定
    private var bindNoText: String? = null

    /**
     * The sex row shows this text when the user's sex is not "1".
     */
    private var sexWomanText: String? = null
    /**
     * The sex row shows this text when the user's sex is "1". The sex chooser also shows it as its
     * first option.
     */
    private var sexManText: String? = null
    /**
     * Created and attached in initData. It uploads both avatar and head-photo images, and its
     * results arrive in onUploadImage and onUploadImageFailed.
     */
    private var uploadImagePresenter: UploadImagePresenter? = null
    /**
     * Local URI of the picked image. After an avatar upload succeeds it is loaded into the
     * portrait at once, so it must be set before the upload starts.
     */
    private var chooseImageUri: Uri? = null
    /**
     * Filled only when a friend's profile is shown (mfriendId not empty). It is handed to the QR
     * activity, so for the user's own profile that activity gets null.
     */
    private var muserInfoBean: UserInfoBean? = null
    /**
     * Passed unchanged to the QR card activity.
     */
    private var qrcodeStr: String = ""
    /**
     * True when the user's "third" list includes qq. While it is true, tapping the qq icon only
     * shows a toast and does not start a login.
     */
    private var mbd_qq = false
    /**
     * Same as mbd_qq, for the "sina_weibo" entry and the weibo icon.
     */
    private var mbd_wb = false
    /**
     * Same as mbd_qq, for the "wechat" entry and the wechat icon.
     */
    private var mbd_wx = false
    /**
     * Obtained in initData and passed to the presenter's login calls. The icon clicks dereference
     * it with !!, so they rely on initData having run.
     */
    private var mShareAPI: UMShareAPI? = null
    /**
     * Taken from the "friendId" argument in baseInitView. It is passed to getUserInfo and decides
     * whether muserInfoBean is kept.
     */
    private var mfriendId: String = ""


    /**
     * Read from KEY_TYPE in initData. It becomes 0 when the key is absent and stays null when
     * there are no arguments.
     */
    private var type: Int? = null
    /**
     * The cached user taken from CoreLib in initData. Edit results and sex choices change it
     * before the save call, and onSaveUserInfo reads the new values back from it.
     * getPersonalDataSuccess renders server data without replacing this field.
     */
    private var userInfoBean: UserInfoBean? = null
    /**
     * Copy of the mobile number, or an empty string when the user has none.
     */
    private var mmobile: String? = null
    /**
     * Holds the latest login-name or business-id edit result. The default branch of onSaveUserInfo
     * shows it in the login-name row when it is not empty.
     */
    private var musername: String = ""
    /**
     * Inviter id put into the invite page URL. It changes only when a user record carries a
     * non-empty value, so an empty value keeps the previous one.
     */
    private var sysUserManageId = ""

    /**
     * These five texts start from string resources in baseInitView and can be replaced by the
     * language map. They are used in the picture chooser dialog, the sex chooser and the upload
     * progress and failure messages.
     */
    private var cancel: String? = null
    private var camera: String? = null
    private var photo: String? = null
    private var upload: String? = null
    private var uploadFail: String? = null

    /**
     * Starts true, so nothing is gated until the roll-permission callback in initPersonalInfo,
     * which runs only when CoreLib.showMine is false, sets it. When it is false, the portrait row
     * refuses taps and onGetTagList ignores labels.
     */
    private var isGroupRoll: Boolean = true

    /**
     * Set from onFriendSanbao. Only the value "2" makes the login-name row clickable and lets
     * onClick open its editor.
     */
    private var friendType: String? = ""

    /**
     * Request codes for the editor activities. onActivityResult matches on them to decide which
     * field to save.
     */
    companion object {
        private const val REQUEST_CHANGE_NICKNAME = 4001
        private const val REQUEST_CHANGE_SANBAO = 4002
        private const val REQUEST_CHANGE_USERNAME = 4003
        private const val REQUEST_CHANGE_SCENE = 4004
        private const val REQUEST_CHANGE_PHONE = 4005
        private const val REQUEST_CHANGE_EMAIL = 4006

        /**
         * Builds the fragment with KEY_TYPE in its arguments bundle; initData reads the value back
         * into type.
         */
        fun newInstance(type: Int): PersonalInfoFragment {
            val fragment = PersonalInfoFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }

        const val KEY_TYPE = "key_type"

    }

    /**
     * Number of successful image uploads for the current user, kept in SharedPreferences under the
     * user id followed by "changeHeadPhotoNum". Every upload raises it, avatar and head photo
     * alike, and the save-head-photo confirm reads it to decide whether another capture is
     * allowed.
     */
    private var count = 0

    override fun createPresenter(): MineInfoPresenter {
        return MineInfoPresenter()
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_personal_info
    }


    /**
     * The login-name row is shown only when CoreLib.isWuYing() is true.
     */
    override fun initView() {
        if (CoreLib.isWuYing()) {
            requireView().findViewById<CommonItem>(R.id.item_logname).visibility = View.VISIBLE
        } else {
            requireView().findViewById<CommonItem>(R.id.item_logname).visibility = View.GONE
        }
    }

    /**
     * Runs from initData before the language map is requested. It wires listeners for the rows
     * that are always editable, sets the self-or-friend differences and loads the default texts
     * that onGetPageLanguageConstant may later replace.
     */
    private fun baseInitView() {
        requireView().findViewById<FixCommonItem>(R.id.item_label_base_info).setOnClickListener(this)
        requireView().findViewById<FixCommonItem>(R.id.item_label_major).setOnClickListener(this)
        requireView().findViewById<FixCommonItem>(R.id.item_label_organizational_structure).setOnClickListener(this)
        requireView().findViewById<FixCommonItem>(R.id.item_label_platform).setOnClickListener(this)
        requireView().findViewById<FixCommonItem>(R.id.item_label_right_key).setOnClickListener(this)
        requireView().findViewById<CommonItem>(R.id.item_invite).setOnClickListener(this)
        val bundle = arguments
        // The fragment arguments may contain a "friendId" string. If it is missing, an empty id
        // is used. An empty id means the user's own profile: the edit listeners and arrows are
        // enabled and the invite row is hidden.
        mfriendId = bundle?.getString("friendId") ?: ""
        // Outside WuYing, the nickname row is relabelled and the social binding icons become
        // clickable. For the user's own profile the nickname and sanbao rows get listeners and
        // arrows; for a friend's profile only the arrows are hidden. In WuYing only the sanbao row
        // gets a listener.
        if (!CoreLib.isWuYing()) {
            requireView().findViewById<CommonItem>(R.id.item_nickname).setLeftText("个性签名")
            if (TextUtils.isEmpty(mfriendId)) {
                requireView().findViewById<CommonItem>(R.id.item_invite).visibility = View.GONE
                requireView().findViewById<CommonItem>(R.id.item_nickname).setOnClickListener(this)
                requireView().findViewById<CommonItem>(R.id.item_sanbao).setOnClickListener(this)
                requireView().findViewById<CommonItem>(R.id.item_nickname).mArrow.visibility = View.VISIBLE
                requireView().findViewById<CommonItem>(R.id.item_sanbao).mArrow.visibility = View.VISIBLE
            } else {
                requireView().findViewById<CommonItem>(R.id.item_invite).visibility = View.GONE
                requireView().findViewById<CommonItem>(R.id.item_nickname).mArrow.visibility = View.GONE
                requireView().findViewById<CommonItem>(R.id.item_sanbao).mArrow.visibility = View.GONE
            }
            requireView().findViewById<ImageView>(R.id.iv_qq).setOnClickListener(this)
            requireView().findViewById<ImageView>(R.id.iv_wb).setOnClickListener(this)
            requireView().findViewById<ImageView>(R.id.iv_wx).setOnClickListener(this)
        } else {
            requireView().findViewById<CommonItem>(R.id.item_invite).visibility = View.GONE
            requireView().findViewById<CommonItem>(R.id.item_nickname).mArrow.visibility = View.GONE
            requireView().findViewById<CommonItem>(R.id.item_sanbao).setOnClickListener(this)
        }
        requireView().findViewById<RelativeLayout>(R.id.item_qrCode).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_qrCode).setOnClickListener(this)
        requireView().findViewById<CommonItem>(R.id.item_sex).setOnClickListener(this)

        requireView().findViewById<CommonItem>(R.id.item_pc_mac).setOnClickListener(this)
        requireView().findViewById<CommonItem>(R.id.item_phone_mac).setOnClickListener(this)
        requireView().findViewById<CommonItem>(R.id.item_phone).setOnClickListener(this)

        requireView().findViewById<CommonItem>(R.id.item_app_lock_time).setOnClickListener(this)

        //保存用户头像
        requireView().findViewById<RelativeLayout>(R.id.item_save_user_head_photo).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.item_info_password).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.item_info_sb_id).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.item_info_sb_title).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.item_info_sb_keyword).setOnClickListener(this)
        requireView().findViewById<FixCommonItem>(R.id.item_email).setOnClickListener(this)
        requireView().findViewById<CommonItem>(R.id.item_id).setOnClickListener(this)
        requireView().findViewById<CommonItem>(R.id.item_password).setOnClickListener(this)
        // When CoreLib.showMine is false the password row is hidden, even though its listener was
        // set just above.
        if (!CoreLib.showMine) {
            requireView().findViewById<CommonItem>(R.id.item_password).visibility = View.GONE
        }
        // Default texts from resources. Fields filled here are read later by dialogs and toasts,
        // so this has to happen before any of those can be opened.
        sexManText = getString(R.string.sex_man)
        sexWomanText = getString(R.string.sex_woman)
        bindNoText = getString(R.string.personal_mac_un_bind)
        bindYesText = getString(R.string.personal_mac_bind_ed)
        lockMessage = getString(R.string.personal_can_not_set_lock_config_tip)
        lockConfirm = getString(R.string.PersonalInfoModule_confirm)

        cancel = getString(R.string.PersonalInfoModule_cancel)
        camera = getString(R.string.PersonalInfoModule_camera)
        photo = getString(R.string.PersonalInfoModule_photo)

        choosePlatform = getString(R.string.personal_bind_tips)
        mac = getString(R.string.personal_my_mac_address)
        upload = getString(R.string.upload_ing)
        uploadFail = getString(R.string.upload_fail)

        // Scales the QR icon with BaseImageUtils, which is given 20 for it; the portraits are
        // given 55.
        BaseImageUtils.setScaleViewSize(20, requireView().findViewById(R.id.iv_qrCode))

    }

    /**
     * The order matters here. The share API and arguments come first, then baseInitView for
     * listeners and defaults, then the language request, presenter attachment, a first render from
     * cached data, and finally the server requests that refresh it.
     */
    override fun initData() {
        mShareAPI = UMShareAPI.get(requireActivity())
        val bundle = arguments
        type = bundle?.getInt(KEY_TYPE, 0)
        baseInitView()
        getLanguageConstant("guanli/gerenziliao")
        uploadImagePresenter = UploadImagePresenter()
        // Attached before any upload can start, because onChoosePicResult and saveUserFacePhoto
        // dereference this presenter with !!.
        uploadImagePresenter!!.attachView(this)

        //请求保存的用户头像
        saveUserHeadPhotoPresenter = SaveUserHeadPhotoPresenter()
        saveUserHeadPhotoPresenter?.attachView(this)
        saveUserHeadPhotoPresenter?.getUserHeadPhoto()

        // The cached user is drawn at once so the page is not empty while getUserInfo is running.
        // The server result later renders through getPersonalDataSuccess.
        userInfoBean = CoreLib.getUserInfo()
        userInfoBean?.let {
            initPersonalInfo(it)
        }
        // Restores the upload count saved under the current user's key; it defaults to 0.
        count = SharedPreferencesUtil.getInstance().get(CoreLib.getCurrentUserId() + "changeHeadPhotoNum", 0)
        mPresenter.getUserInfo(mfriendId)
        // getAppInfo, getFriendSanbao and getUserInfo answer through the view callbacks, which
        // each fill their own rows.
        mPresenter.getAppInfo()
        mPresenter.getFriendSanbao(CoreLib.getCurrentUserId())
        requireView().findViewById<View>(R.id.item_portrait).setOnClickListener(this)
        // Shows the sanbao name cached in CoreLib until onFriendSanbao or a save result replaces
        // it.
        val sanBao: String? = CoreLib.name_sanbao
        requireView().findViewById<CommonItem>(R.id.item_sanbao).setRightText(sanBao)
        // The sanbao server text opens its page only for users with CoreLib.isCreatUser. Its URL
        // is kept in the view's tag by onGetTagList.
        if (CoreLib.isCreatUser) {
            requireView().findViewById<TextView>(R.id.item_sanbao_server).setOnClickListener(this)
        }
    }


    /**
     * 初始化标签
     */
    private fun initLabel(devMapList: List<AboutMachineBean.DevMapListBean>) {
        // Label text size grows by 2 for each text-size step. With the default step 1 it is 12 + 2
        // * 1 = 14; with step 3 it is 18.
        val labelSize = SharedPreferencesUtil.getInstance().get(CommonBaseActivity.APP_TEXT_SIZE, 1)
        val size = 12 + 2 * labelSize
        val layoutLabel = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Every label view shares this single LayoutParams instance, so all labels get the same
        // margins.
        layoutLabel.setMargins(20, 30, 1, 20)
        // Old labels are cleared first, so calling this again replaces the labels instead of
        // adding to them.
        requireView().findViewById<FlowLayout>(R.id.fl_label).removeAllViews()
        for (devMapBean in devMapList) {
            //添加标签视图
            val textView = TextView(requireContext())
            textView.textSize = size.toFloat()
            textView.background = activity?.getDrawable(R.drawable.label_new)
            textView.setTextColor(activity?.resources?.getColor(R.color.global_blue, null)!!)
            textView.text = devMapBean.name
            textView.layoutParams = layoutLabel
            requireView().findViewById<FlowLayout>(R.id.fl_label)?.addView(textView)
            // Each label opens the lookMac page for its own id and the current user, passed
            // through CoreLib.getTransferFullUrl.
            textView.setOnClickListener {
                val labelUrl = CoreLib.getBaseUrl() + "/aassid/mac/lookMac?id=" + devMapBean.id + "&userId=" + CoreLib.getCurrentUserId()
                ARouterUtils.getCoreUIARouterUtils().goSimpleWebActivity(CoreLib.getTransferFullUrl(labelUrl))
            }
        }
    }

    /**
     * Each key replaces a default text or a row label only when its value is not empty, so a
     * missing or blank key keeps the resource text. The keys are matched exactly as written.
     */
    override fun onGetPageLanguageConstant(map: Map<String, String>?) {
        super.onGetPageLanguageConstant(map)
        LogUtils.i(map.toString())

        if (map != null) {
            if (!TextUtils.isEmpty(map["scsbqzs"])) {
                uploadFail = map["scsbqzs"].toString()
            }
            if (!TextUtils.isEmpty(map["shangchuanzhong"])) {
                upload = map["shangchuanzhong"].toString()
            }
            if (!TextUtils.isEmpty(map["wodeMacdizhi"])) {
                mac = map["wodeMacdizhi"].toString()
            }
            if (!TextUtils.isEmpty(map["nhmyxzptqxxzpt"])) {
                choosePlatform = map["nhmyxzptqxxzpt"].toString()
            }
            if (!TextUtils.isEmpty(map["nan"])) {
                sexManText = map["nan"].toString()
            }
            if (!TextUtils.isEmpty(map["nv"])) {
                sexWomanText = map["nv"].toString()
            }

            if (!TextUtils.isEmpty(map["shangweibangding"])) {
                bindNoText = map["shangweibangding"].toString()
            }

            if (!TextUtils.isEmpty(map["yibangding"])) {
                bindYesText = map["yibangding"].toString()
            }

            if (!TextUtils.isEmpty(map["nyjbjzszzdspsjryywqlxgly"])) {
                lockMessage = map["nyjbjzszzdspsjryywqlxgly"].toString()
            }

            if (!TextUtils.isEmpty(map["queding"])) {
                lockConfirm = map["queding"].toString()
            }
            if (!TextUtils.isEmpty(map["quxiao"])) {
                cancel = map["quxiao"].toString()
            }
            if (!TextUtils.isEmpty(map["csjxcxz"])) {
                photo = map["csjxcxz"].toString()
            }
            if (!TextUtils.isEmpty(map["paizhao"])) {
                camera = map["paizhao"].toString()
            }

            if (!TextUtils.isEmpty(map["gerenziliao"])) {
                setTitleCenter(map["gerenziliao"])
            }
            if (!TextUtils.isEmpty(map["gerentouxiang"])) {
                requireView().findViewById<TextView>(R.id.tv_portrait_tip).text = map["gerentouxiang"]
            }

            if (!TextUtils.isEmpty(map["xingming"])) {
                requireView().findViewById<CommonItem>(R.id.item_nickname).setLeftText(map["xingming"])
            }

            if (!TextUtils.isEmpty(map["shoujihao"])) {
                requireView().findViewById<CommonItem>(R.id.item_phone).setLeftText(map["shoujihao"])
            }

            if (!TextUtils.isEmpty(map["dianziyouxiang"])) {
                requireView().findViewById<FixCommonItem>(R.id.item_email).setLeftText(map["dianziyouxiang"])
            }

            if (!TextUtils.isEmpty(map["dengluzhanghao"])) {
                requireView().findViewById<CommonItem>(R.id.item_account).setLeftText(map["dengluzhanghao"])
            }

            if (!TextUtils.isEmpty(map["erweimamingpian"])) {
                requireView().findViewById<TextView>(R.id.tv_qrcode_tip).text = map["erweimamingpian"]
            }
            if (!TextUtils.isEmpty(map["xingbie"])) {
                requireView().findViewById<CommonItem>(R.id.item_sex).setLeftText(map["xingbie"])
            }
            if (!TextUtils.isEmpty(map["MACyuIP"])) {
                requireView().findViewById<CommonItem>(R.id.item_pc_mac).setLeftText(map["MACyuIP"])
            }
            if (!TextUtils.isEmpty(map["shoujiMACbangding"])) {
                requireView().findViewById<CommonItem>(R.id.item_phone_mac).setLeftText(map["shoujiMACbangding"])
            }
            if (!TextUtils.isEmpty(map["zidongsuoping"])) {
                requireView().findViewById<CommonItem>(R.id.item_app_lock_time).setLeftText(map["zidongsuoping"])
            }

            // Sets the sex row again because the sex texts may have changed above after
            // initPersonalInfo first drew it with the resource texts.
            if (userInfoBean != null) {
                val sex = if (TextUtils.equals("1", userInfoBean?.sex)) sexManText else sexWomanText
                requireView().findViewById<CommonItem>(R.id.item_sex).setRightText(sex)
            }
        }
    }

    /**
     * Renders one user record into the rows. It is called with the cached user in initData and
     * again with each server result, so every branch sets its row (to empty when needed) instead
     * of leaving earlier text behind.
     */
    private fun initPersonalInfo(userInfoBean: UserInfoBean) {
        // muserInfoBean is kept only when viewing a friend, so the QR activity gets the friend's
        // record.
        if (!TextUtils.isEmpty(mfriendId)) {
            muserInfoBean = userInfoBean
        }
        // Loads the avatar through getImageUrl with 1 as its second argument. If the avatar is not
        // empty it is loaded again further down with the one-argument form.
        val imageUrl = BaseImageUtils.getImageUrl(userInfoBean.avatar, 1)
        GlideRoundUtil.loadRound(requireView().findViewById(R.id.sdf_portrait), requireActivity(), imageUrl, 5f)
        BaseImageUtils.setScaleViewSize(55, requireView().findViewById(R.id.sdf_portrait))
        // A createTime of 0 means no date, so the row is cleared. Other values are formatted as
        // yyyy-MM-dd.
        if (userInfoBean.createTime != 0L) {
            requireView().findViewById<CommonItem>(R.id.item_createtime).setRightText(FormatUtils.getTime(userInfoBean.createTime, "yyyy-MM-dd"))
        } else {
            requireView().findViewById<CommonItem>(R.id.item_createtime).setRightText("")
        }

        // Fallback signature text for users who have none, used outside WuYing and again when
        // showMine is false.
        val content = "管理我的元宇宙"
        // The same row shows the nickname in WuYing and the signature elsewhere. onSaveUserInfo
        // code 1 makes the same choice.
        if (CoreLib.isWuYing()) {

            if (!TextUtils.isEmpty(userInfoBean.nickName)) {
                requireView().findViewById<CommonItem>(R.id.item_nickname).setRightText(userInfoBean.nickName)
            } else {
                requireView().findViewById<CommonItem>(R.id.item_nickname).setRightText("")
            }

        } else {
            if (!TextUtils.isEmpty(userInfoBean.signature)) {
                requireView().findViewById<CommonItem>(R.id.item_nickname).setRightText(userInfoBean.signature)
            } else {
                requireView().findViewById<CommonItem>(R.id.item_nickname).setRightText(content)
            }

        }

        if (!TextUtils.isEmpty(userInfoBean.username)) {
            requireView().findViewById<CommonItem>(R.id.item_logname).setRightText(userInfoBean.username)
        } else {
            requireView().findViewById<CommonItem>(R.id.item_logname).setRightText("")
        }

        if (!TextUtils.isEmpty(userInfoBean.sysUserManageId)) {
            sysUserManageId = userInfoBean.sysUserManageId
        }

        // The phone row is set only when there is a mobile number; otherwise it keeps whatever
        // text it had, while mmobile becomes empty.
        if (!TextUtils.isEmpty(userInfoBean.mobile)) {
            mmobile = userInfoBean.mobile
            requireView().findViewById<CommonItem>(R.id.item_phone).setRightText(userInfoBean.mobile)
        } else {
            mmobile = ""
        }

        // When an inviter is known the row shows the name without an arrow. When none is known the
        // arrow appears and the invite click in onClick opens the inviter page, which it does only
        // while the right text is empty.
        if (!TextUtils.isEmpty(userInfoBean.inviteName)) {
            requireView().findViewById<CommonItem>(R.id.item_invite).setRightText(userInfoBean.inviteName)
            requireView().findViewById<CommonItem>(R.id.item_invite).mArrow.visibility = View.GONE
        } else {
            requireView().findViewById<CommonItem>(R.id.item_invite).setRightText("")
            requireView().findViewById<CommonItem>(R.id.item_invite).mArrow.visibility = View.VISIBLE
        }


        // Only the config entry with dataType "business_id" is shown, in the business id row. Null
        // entries and entries without a dataType are skipped, and if several match, the last one
        // wins.
        val sanbaoConfig = userInfoBean.sanbaoConfig
        if (sanbaoConfig != null && sanbaoConfig.size > 0) {
            for (config in sanbaoConfig) {
                if (config != null && config.dataType != null) {
                    //业务id
                    if (config.dataType.equals("business_id")) {
                        requireView().findViewById<CommonItem>(R.id.item_id).setRightText(config.configData)
                    }
                }
            }
        }
        requireView().findViewById<FixCommonItem>(R.id.item_email).setRightText(userInfoBean.email)

        // The account row first shows the stored "username" preference. A non-empty ssoOpenid then
        // overrides it.
        val username: String? = SharedPreferencesUtil.getInstance().get<String>("username")
        if (!TextUtils.isEmpty(username)) {
            requireView().findViewById<CommonItem>(R.id.item_account).setRightText(username)
        }
        if (!TextUtils.isEmpty(userInfoBean.ssoOpenid)) {
            requireView().findViewById<CommonItem>(R.id.item_account).setRightText(userInfoBean.ssoOpenid)
        }
        // Only "1" counts as the first choice. Any other value, null included, shows sexWomanText.
        val sex = if (TextUtils.equals("1", userInfoBean.sex)) sexManText else sexWomanText
        requireView().findViewById<CommonItem>(R.id.item_sex).setRightText(sex)

        // A non-empty avatar also posts "event_change_mine_information" so other screens can
        // refresh.
        if (!TextUtils.isEmpty(userInfoBean.avatar)) {
            val imageUrls = BaseImageUtils.getImageUrl(userInfoBean.avatar)
            GlideRoundUtil.loadRound(requireView().findViewById(R.id.sdf_portrait), requireActivity(), imageUrls, 5f)

            val event = UIEvent("event_change_mine_information")
            event.post()
        }

        // "third" is a comma-separated list of bound platforms. For example "qq,wechat" splits
        // into "qq" and "wechat", which marks both icons bound. A single entry such as "qq" goes
        // straight to isquickbind. Unknown names change nothing.
        if (!TextUtils.isEmpty(userInfoBean.third) && !CoreLib.isWuYing()) {
            val third = userInfoBean.third
            if (third.contains(",")) {
                val result: List<String> = third.split(",")
                if (result.isNotEmpty()) {
                    for (x in result) {
                        this.isquickbind(x, 1)
                    }
                }
            } else {
                this.isquickbind(third, 1)
            }
        }

        // When showMine is false the signature is always shown, and editing depends on the roll
        // permission. The callback enables the edit and binding listeners, or else hides most
        // rows.
        if (!CoreLib.showMine) {
            requireView().findViewById<CommonItem>(R.id.item_logname).visibility = View.GONE
            requireView().findViewById<CommonItem>(R.id.item_nickname).setRightText(if (!TextUtils.isEmpty(userInfoBean.signature)) userInfoBean.signature else content)
            requireView().findViewById<CommonItem>(R.id.item_nickname).setLeftText("个性签名")
            var rollPermisssionService: IPermissionService? = null
            rollPermisssionService = RouteServiceManager.provide("/IMModule/IMModuleRollUserPermissionService") as IPermissionService?
            rollPermisssionService?.getUserRollPermission(CoreLib.getCurrentAppID(), object : IPermissionService.IPermissionCallBack {
                // The answer also goes into isGroupRoll, which the portrait click and onGetTagList
                // check later.
                override fun isRollPermission(roleFlag: Boolean) {
                    isGroupRoll = roleFlag
                    if (roleFlag) {
                        requireView().findViewById<CommonItem>(R.id.item_sanbao).setOnClickListener(this@PersonalInfoFragment)
                        requireView().findViewById<CommonItem>(R.id.item_sanbao).mArrow.visibility = View.VISIBLE
                        requireView().findViewById<CommonItem>(R.id.item_nickname).setOnClickListener(this@PersonalInfoFragment)
                        requireView().findViewById<CommonItem>(R.id.item_nickname).mArrow.visibility = View.VISIBLE
                        requireView().findViewById<ImageView>(R.id.iv_qq).setOnClickListener(this@PersonalInfoFragment)
                        requireView().findViewById<ImageView>(R.id.iv_wb).setOnClickListener(this@PersonalInfoFragment)
                        requireView().findViewById<ImageView>(R.id.iv_wx).setOnClickListener(this@PersonalInfoFragment)

                    } else {
                        requireView().findViewById<ImageView>(R.id.sdf_portrait_right_arrow).visibility = View.GONE
                        requireView().findViewById<CommonItem>(R.id.item_id).mArrow.visibility = View.GONE
                        requireView().findViewById<CommonItem>(R.id.item_account).visibility = View.GONE
                        requireView().findViewById<CommonResizeItem>(R.id.item_app_name).visibility = View.GONE
                        requireView().findViewById<FlowLayout>(R.id.fl_label).visibility = View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.item_qrCode).visibility = View.GONE
                        requireView().findViewById<CommonItem>(R.id.item_phone).visibility = View.GONE
                        requireView().findViewById<FixCommonItem>(R.id.item_email).visibility = View.GONE
                        requireView().findViewById<RelativeLayout>(R.id.item_quick).visibility = View.GONE
                        requireView().findViewById<CommonItem>(R.id.item_createtime).visibility = View.GONE
                    }
                }
            })


        }
    }

    /**
     * Swaps the icon of a known platform ("qq", "sina_weibo", "wechat") to its bound image. Only
     * flag 1, used when rendering the user's third list, sets the bound flag. Flag 0, used after a
     * bind save in onSaveUserInfo, only changes the icon.
     */
    private fun isquickbind(type: String, flag: Int) {
        if (!TextUtils.isEmpty(type) && TextUtils.equals("qq", type)) {
            Glide.with(this).load(R.drawable.bd_qq).into(requireView().findViewById<ImageView>(R.id.iv_qq))
            if (flag == 1) {
                mbd_qq = true
            }
        } else if (!TextUtils.isEmpty(type) && TextUtils.equals("sina_weibo", type)) {
            Glide.with(this).load(R.drawable.bd_wb).into(requireView().findViewById<ImageView>(R.id.iv_wb))
            if (flag == 1) {
                mbd_wb = true
            }
        } else if (!TextUtils.isEmpty(type) && TextUtils.equals("wechat", type)) {
            Glide.with(this).load(R.drawable.bd_wx).into(requireView().findViewById<ImageView>(R.id.iv_wx))
            if (flag == 1) {
                mbd_wx = true
            }
        }
    }

    /**
     * Results other than RESULT_OK are ignored, and so is an empty edit_result. For nickname,
     * phone and email the value is written into userInfoBean first, so that onSaveUserInfo codes
     * 1, 5 and 6 can read it back. Sanbao, login-name and business-id results go through their own
     * presenter calls.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK != resultCode) {
            return
        }
        val editResult: String?
        when (requestCode) {
            REQUEST_CHANGE_NICKNAME -> {
                editResult = data?.getStringExtra("edit_result")
                if (!TextUtils.isEmpty(editResult)) {
                    if (!CoreLib.isWuYing()) {
                        // Outside WuYing this row edits the signature; in WuYing it edits the
                        // nickname. Both are saved with code 1.
                        userInfoBean!!.signature = (editResult)
                        mPresenter.saveUserInfo(editResult, "signature", 1)
                    } else {
                        userInfoBean!!.nickName = (editResult)
                        mPresenter.saveUserInfo(editResult, "nickName", 1)
                    }
                }
            }
            REQUEST_CHANGE_SANBAO -> {
                editResult = data?.getStringExtra("edit_result")
                if (!TextUtils.isEmpty(editResult)) {
                    mPresenter.startUpdateName(editResult)
                }
            }
            REQUEST_CHANGE_USERNAME -> {
                editResult = data?.getStringExtra("edit_result")
                if (!TextUtils.isEmpty(editResult)) {
                    // The value is kept so the default branch of onSaveUserInfo can show it in the
                    // login-name row.
                    musername = editResult as String
                    mPresenter.startUpdateuserName(editResult)
                }
            }
            REQUEST_CHANGE_SCENE -> {
                editResult = data?.getStringExtra("edit_result")
                if (!TextUtils.isEmpty(editResult)) {
                    // The business id result is also stored in musername. onSaveUserInfo code 4
                    // shows the business id from CoreLib.name_businessId.
                    musername = editResult as String
                    mPresenter.startUpdateBusinessId(editResult)
                }
            }
            REQUEST_CHANGE_PHONE -> {
                editResult = data?.getStringExtra("edit_result")
                if (!TextUtils.isEmpty(editResult)) {
                    userInfoBean!!.mobile = (editResult)
                    mPresenter.saveUserInfo(editResult, "mobile", 5)
                }
            }
            REQUEST_CHANGE_EMAIL -> {
                editResult = data?.getStringExtra("edit_result")
                if (!TextUtils.isEmpty(editResult)) {
                    userInfoBean!!.email = (editResult)
                    mPresenter.saveUserInfo(editResult, "email", 6)
                }
            }
            else -> {
            }
        }
    }

    /**
     * A head-photo pick goes to saveUserFacePhoto. An avatar pick shows progress, keeps the URI
     * for the local preview, and uploads with the location only when fine location permission is
     * granted; otherwise it uploads with an empty location.
     */
    override fun onChoosePicResult(path: String, result: Uri) {
        LogUtils.logD("图片地址" + StringUtils.getNoEmptyText(path))
        if (isUserHeadPhoto) {
            saveUserFacePhoto(path, result)
        } else {
            showProgress(upload)
            chooseImageUri = result
            val locationService: ILocationModuleService = RouteServiceManager.provide("/MapModule/LocationModuleService") as ILocationModuleService
            if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                locationService.getLocation(requireActivity(), object : ILocationModuleService.ILocationCallBack {
                    override fun onGetLocation(locationResultBean: LocationResultBean) {
                        // The location is written as "longitude,latitude".
                        val mLocation: String = locationResultBean.longitude.toString() + "," + locationResultBean.latitude
                        uploadImagePresenter!!.uploadImage(mLocation, path, "500004")
                    }
                })
            } else {
                uploadImagePresenter!!.uploadImage("", path, "500004")
            }
        }
    }

    /**
     * 保存获取的用户 人人脸图片
     */

    private fun saveUserFacePhoto(photoUri: String, sourceFileUri: Uri) {
        // Unlike the avatar path, this one shows no progress and always asks the location service
        // without checking the permission. The upload starts only from inside the location
        // callback.
        chooseImageUri = sourceFileUri
        val mLocationService = RouteServiceManager.provide("/MapModule/LocationModuleService") as ILocationModuleService
        mLocationService.getLocation(requireActivity(), object : ILocationModuleService.ILocationCallBack {
            override fun onGetLocation(bean: LocationResultBean) {
                val mLocation = bean.longitude.toString() + "," + bean.latitude
                uploadImagePresenter!!.uploadImage(mLocation, photoUri, "500004")

            }
        })
    }

     /**
      * All row clicks arrive here. Several branches wait for an asynchronous permission or role
      * check before they open an editor.
      */
     override fun onClick(view: View) {
        when (view.id) {
            R.id.item_portrait -> {
                if (!CoreLib.showMine) {
                    // When showMine is false, a user without roll permission only gets a toast.
                    if (!isGroupRoll) {
                        UiUtil.showToast("您不是管理员,暂无法操作")
                        return
                    }
                }
                // Marks the pick as an avatar, so onChoosePicResult and onUploadImage take the
                // avatar path.
                isUserHeadPhoto = false
                //展示头像bottom图
                CoreLib.clipeFlag = true
                // The !! on these texts is safe only after baseInitView has filled them.
                showChosePicDialog(photo!!, camera!!, cancel!!)
            }
            R.id.item_nickname -> {
                val nicknameIntent = Intent(requireActivity(), PersonalInfoEditActivity::class.java)
                // The current row text is passed as edit_from only when it is not empty.
                val rightText_nickname = requireView().findViewById<CommonItem>(R.id.item_nickname).getRightText()
                if (!TextUtils.isEmpty(rightText_nickname)) {
                    nicknameIntent.putExtra("edit_from", rightText_nickname)
                }
                startActivityForResult(nicknameIntent, REQUEST_CHANGE_NICKNAME)
            }
            R.id.item_qrCode, R.id.iv_qrCode -> QrRouterUtils.openShowPersonalQrActivity(requireActivity(), qrcodeStr, muserInfoBean)
            R.id.item_sex -> showChooseSex()
            // Needs a platform id. The row's text decides the route: if it equals bindYesText the
            // web list of bound PC MACs opens, otherwise the bind activity opens. The isBindMac
            // callbacks set that text.
            R.id.item_pc_mac -> {
                if (TextUtils.isEmpty(CoreLib.getPlatformID())) {
                    UiUtil.showToast(choosePlatform)
                } else {
                    val pcBind = requireView().findViewById<CommonItem>(R.id.item_pc_mac).getRightText()
                    if (TextUtils.equals(pcBind, bindYesText)) {
                        val pcMacUrl = CoreLib.getBaseUrl() + "/aassid/mac/lookMacList?deviceType=pc&pfId=" + CoreLib.getPlatformID() + "&userId=" + CoreLib.getCurrentUserId()
                        val pcMacUrl2 = CoreLib.getTransferFullUrl(pcMacUrl)
                        SimpleWebActivity.startActivity(requireActivity(), pcMacUrl2, mac)
                    } else {
                        val pcIntent = Intent(requireActivity(), PcMacBindActivity::class.java)
                        startActivity(pcIntent)
                    }
                }
            }
            // Works like the PC row but with deviceType=mobile and the phone bind activity.
            R.id.item_phone_mac -> {
                if (TextUtils.isEmpty(CoreLib.getPlatformID())) {
                    UiUtil.showToast(choosePlatform)
                } else {
                    val phoneBind = requireView().findViewById<CommonItem>(R.id.item_phone_mac).getRightText()
                    if (TextUtils.equals(phoneBind, bindYesText)) {
                        val phoneMacUrl = CoreLib.getBaseUrl() + "/aassid/mac/lookMacList?deviceType=mobile&pfId=" + CoreLib.getPlatformID() + "&userId=" + CoreLib.getCurrentUserId()
                        LogUtils.i("devtag", "手机端mac绑定:$phoneMacUrl")
                        val phoneMacUrl2 = CoreLib.getTransferFullUrl(phoneMacUrl)
                        SimpleWebActivity.startActivity(requireActivity(), phoneMacUrl2, mac)
                    } else {
                        val phoneIntent = Intent(requireActivity(), PhoneMacBindActivity::class.java)
                        startActivity(phoneIntent)
                    }
                }
            }
            // allowUserLockSetting comes from onGetLockInfo; when it is false an info dialog with
            // an empty click handler is shown.
            R.id.item_app_lock_time -> if (allowUserLockSetting) {
                //进入设置页面
                val setAutoLockTimeIntent = Intent(requireActivity(), SetAutoLockAppTimeActivity::class.java)
                setAutoLockTimeIntent.putExtra("key_from_setting", lockSettingTime)
                startActivity(setAutoLockTimeIntent)
            } else {
                //展示不允许设置的提示框
                CommonDialogUtils.showOnlyConfirmDialog(requireActivity(), lockMessage ?: "", lockConfirm ?: "", View.OnClickListener { })
            }

            // The capture runs only if fewer than four uploads have been counted or
            // CoreLib.PermissionFlag is set. For example, with count 3 it runs; with count 4 and
            // no flag, confirming does nothing.
            R.id.item_save_user_head_photo -> CommonDialogUtils.showConfirmDialog(requireActivity(), "取消", "确定", "人脸信息录入超过三次将无法录入", View.OnClickListener {
                if (count <= 3 || CoreLib.PermissionFlag) {
                    takeUserHeadPhoto()
                }
            })
            // Each label row opens the label editor with its own label type for the current user.
            R.id.item_label_organizational_structure -> ARouterUtils.getFriendARouter().goNewLabelActivity("org_label", CoreLib.getCurrentUserId())
            R.id.item_label_major -> ARouterUtils.getFriendARouter().goNewLabelActivity("product_data_label", CoreLib.getCurrentUserId())
            R.id.item_label_platform -> ARouterUtils.getFriendARouter().goNewLabelActivity("scene_per_label", CoreLib.getCurrentUserId())
            R.id.item_label_right_key -> ARouterUtils.getFriendARouter().goNewLabelActivity("six_role_label", CoreLib.getCurrentUserId())
            R.id.item_label_board ->                 //在看板上的标签
                ARouterUtils.getFriendARouter().goNewLabelActivity("org_label_board", CoreLib.getCurrentUserId())
            R.id.item_label_base_info1 -> {
                val url = CoreLib.getBaseUrl() + "/acnid-project-approve//manage/bsysuser/basicsInfo?userId=" + CoreLib.getCurrentUserId() + "&appId=" + CoreLib.getCurrentAppID() + "&pfId=" + CoreLib.getPlatformID()
                SimpleWebActivity.startActivity(requireActivity(), CoreLib.getTransferFullUrl(url), "")
            }
            // Opens the user edit page for the current user, app and platform through the web
            // activity.
            R.id.item_label_base_info -> {
                val url = CoreLib.getBaseUrl() + "/acnid-project-approve/manage/bsysuser/edituser?userId=" + CoreLib.getCurrentUserId() + "&appId=" + CoreLib.getCurrentAppID() + "&userType=person" + "&pfId=" + CoreLib.getPlatformID()
                SimpleWebActivity.startActivity(requireActivity(), CoreLib.getTransferFullUrl(url), "")
            }
            R.id.item_info_password -> {
                val intentChangePassword = Intent(requireActivity(), ChangePasswordActivity::class.java)
                startActivity(intentChangePassword)
                AnalyzeEventUtils.postEvent(requireActivity(), "manage_setting_modifyPassword")
            }
            R.id.item_info_sb_id -> {
                // These three pages differ only in configType, and each passes the user's userName
                // as appId.
                val url = CoreLib.getBaseUrl() + "/acnid-project-approve/sanbaoidconfig/list?configType=id&appId=" + CoreLib.getUserInfo().userName + ""
                ARouterUtils.getCoreUIARouterUtils().goSimpleWebActivity(CoreLib.getTransferFullUrl(url))
            }
            R.id.item_info_sb_title -> {
                val url = CoreLib.getBaseUrl() + "/acnid-project-approve/sanbaoidconfig/list?configType=title&appId=" + CoreLib.getUserInfo().userName + ""
                ARouterUtils.getCoreUIARouterUtils().goSimpleWebActivity(CoreLib.getTransferFullUrl(url))
            }
            R.id.item_info_sb_keyword -> {
                val url = CoreLib.getBaseUrl() + "/acnid-project-approve/sanbaoidconfig/list?configType=keyword&appId=" + CoreLib.getUserInfo().userName + ""
                ARouterUtils.getCoreUIARouterUtils().goSimpleWebActivity(CoreLib.getTransferFullUrl(url))
            }
            // The editor opens only after the roll-permission check says yes. The type "1" extra
            // is added only when the row has text.
            R.id.item_sanbao -> {
                val rollPermisssionService = RouteServiceManager.provide("/IMModule/IMModuleRollUserPermissionService") as IPermissionService?
                rollPermisssionService?.getUserRollPermission(CoreLib.getCurrentAppID(), object : IPermissionService.IPermissionCallBack {
                    override fun isRollPermission(roleFlag: Boolean) {
                        if (roleFlag) {
                            val sanBaoIntent = Intent(requireActivity(), PersonalInfoEditActivity::class.java)
                            val rightText_sanbao = requireView().findViewById<CommonItem>(R.id.item_sanbao).getRightText()
                            if (!TextUtils.isEmpty(rightText_sanbao)) {
                                sanBaoIntent.putExtra("edit_from", rightText_sanbao)
                                sanBaoIntent.putExtra("type", "1")
                            }
                            startActivityForResult(sanBaoIntent, REQUEST_CHANGE_SANBAO)
                        } else {
                            UiUtil.showToast("您不是管理员，暂无法操作")
                        }
                    }
                })

            }
            // Only a friendType of "2" allows editing, and then only after the roll-permission
            // check. For other values the tap does nothing, and onFriendSanbao leaves the row
            // without a listener in that case.
            R.id.item_logname -> {
                if (!TextUtils.isEmpty(friendType) && TextUtils.equals(friendType, "2")) {
                    val rollPermisssionService = RouteServiceManager.provide("/IMModule/IMModuleRollUserPermissionService") as IPermissionService?
                    rollPermisssionService?.getUserRollPermission(CoreLib.getCurrentAppID(), object : IPermissionService.IPermissionCallBack {
                        override fun isRollPermission(roleFlag: Boolean) {
                            if (roleFlag) {
                                val userNameIntent = Intent(requireActivity(), PersonalInfoEditActivity::class.java)
                                val rightText_logname = requireView().findViewById<CommonItem>(R.id.item_logname).getRightText()
                                if (!TextUtils.isEmpty(rightText_logname)) {
                                    userNameIntent.putExtra("edit_from", rightText_logname)
                                }
                                startActivityForResult(userNameIntent, REQUEST_CHANGE_USERNAME)
                            } else {
                                UiUtil.showToast("您不是管理员，暂无法操作")
                            }
                        }
                    })
                }

            }
            // The business id row is gated by a server role check in judgeRole, not by the roll
            // permission.
            R.id.item_id -> judgeRole()
            R.id.item_invite -> {
                //设置邀请人身份
                val rightText_invite = requireView().findViewById<CommonItem>(R.id.item_invite).getRightText()
                if (TextUtils.isEmpty(rightText_invite)) {
                    val inviteUrl = CoreLib.getBaseUrl() + "/acnid-project-approve//user/identity/inviterRadio?pfId=" + CoreLib.getPlatformID() + "&inviteId=" + sysUserManageId + "&userId="+ CoreLib.getCurrentUserId()
                    ARouterUtils.getCoreUIARouterUtils().goSimpleWebActivity(CoreLib.getTransferFullUrl(inviteUrl))
                }

            }
            // Phone and email share PersonalInfoPhoneActivity; edit_type "1" means phone and "2"
            // means email. Each passes the current text, or an empty string when there is none.
            R.id.item_phone -> {
                val rightText_phone = requireView().findViewById<CommonItem>(R.id.item_phone).getRightText()
                val phoneIntent = Intent(requireActivity(), PersonalInfoPhoneActivity::class.java)
                phoneIntent.putExtra("edit_from", if (!TextUtils.isEmpty(rightText_phone)) rightText_phone else "")
                phoneIntent.putExtra("edit_type", "1")
                startActivityForResult(phoneIntent, REQUEST_CHANGE_PHONE)
            }
            R.id.item_email -> {
                val rightText_email = requireView().findViewById<FixCommonItem>(R.id.item_email).getRightText()
                val emailIntent = Intent(requireActivity(), PersonalInfoPhoneActivity::class.java)
                emailIntent.putExtra("edit_from", if (!TextUtils.isEmpty(rightText_email)) rightText_email else "")
                emailIntent.putExtra("edit_type", "2")
                startActivityForResult(emailIntent, REQUEST_CHANGE_EMAIL)
            }
            // An unbound platform starts its login through the presenter after posting an
            // analytics event. A bound one only shows a toast. The same pattern follows for weibo
            // and wechat.
            R.id.iv_qq -> if (!mbd_qq) {
                AnalyzeEventUtils.postEvent(requireActivity(), "qq_login_event")
                mPresenter.loginByQQ(requireActivity(), mShareAPI!!)

            } else {
                UiUtil.showToast("已绑定")
            }
            R.id.iv_wb -> if (!mbd_wb) {
                AnalyzeEventUtils.postEvent(requireActivity(), "weibo_login_event")
                mPresenter.loginByWeibo(requireActivity(), mShareAPI!!)
            } else {
                UiUtil.showToast("已绑定")
            }
            R.id.iv_wx -> if (!mbd_wx) {
                AnalyzeEventUtils.postEvent(requireActivity(), "weixin_login_event")
                mPresenter.loginByWechat(requireActivity(), mShareAPI!!)
            } else {
                UiUtil.showToast("已绑定")
            }
            // The URL comes from the view tag set in onGetTagList. Without a tag the tap does
            // nothing.
            R.id.item_sanbao_server -> {
                val url = requireView().findViewById<TextView>(R.id.item_sanbao_server).tag
                if (url != null && !TextUtils.isEmpty(url.toString())) {
                    ARouterUtils.getCoreUIARouterUtils().goSimpleWebActivity(CoreLib.getTransferFullUrl(url as String))
                }
            }

            // Opens the password reset page in the H5-capable web activity.
            R.id.item_password -> {
                val url = CoreLib.getBaseUrl() + "/cme-sso-app/apppwd/reset"
                ARouterUtils.getCoreUIARouterUtils().goSupportH5WebActivity(CoreLib.getTransferFullUrl(url))

            }
        }
    }

    /**
     * 保存用户头像
     */
    private fun takeUserHeadPhoto() {
        // Must run before the photo is taken so that the result is routed to the head-photo path.
        isUserHeadPhoto = true
        requestTakePhoto()
    }

    /**
     * With camera permission the photo is taken at once. Without it, an explanation dialog is
     * shown first and confirming calls takePhoto.
     */
    private fun requestTakePhoto() {
        if (ActivityCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            takePhoto(requireActivity(), true)
        } else {
            CommonDialogUtils.showConfirmDialog(requireActivity(),
                    "取消",
                    "确定",
                    "开启相机权限，可进行身份校验(人脸识别及扫一扫)",
                    View.OnClickListener {
                        takePhoto(activity, true)
                    })
        }
    }

    /**
     * The first listener stores "1" with sexManText and the second stores "0" with sexWomanText.
     * The row text changes before the save call returns, and the save uses code 1.
     */
    private fun showChooseSex() {
        CommonDialogUtils.showBottomChooseDialog(sexManText, sexWomanText, cancel, requireActivity(), View.OnClickListener {
            requireView().findViewById<CommonItem>(R.id.item_sex).setRightText(sexManText)
            userInfoBean!!.sex = "1"
            mPresenter.saveUserInfo(userInfoBean!!.sex, "sex", 1)
        }, View.OnClickListener {
            requireView().findViewById<CommonItem>(R.id.item_sex).setRightText(sexWomanText)
            userInfoBean!!.sex = "0"

            mPresenter.saveUserInfo(userInfoBean!!.sex, "sex", 1)
        })
    }

    /**
     * Every successful upload raises and stores count, whichever path it took. A head photo saves
     * the whole data list as JSON. An avatar takes the first data element, shows the local image
     * and stores it wrapped in brackets, for example {…} becomes "[{…}]", before saving with code
     * 1.
     */
    override fun onUploadImage(uploadImageBean: ImageBean) {
        count++
        SharedPreferencesUtil.getInstance()
                .put(CoreLib.getCurrentUserId() + "changeHeadPhotoNum", count)
        hideProgress()
        if (isUserHeadPhoto)
        {
            showError("上传成功")
            saveUserHeadPhotoPresenter?.saveUserHeadPhoto(
                GsonUtils.parseClassToJson(uploadImageBean.getData())
            )

        }
        else {
            // 存入服务器
            val img = GsonUtils.parseClassToJson(uploadImageBean.getData()[0])
            GlideRoundUtil.loadRound(requireView().findViewById(R.id.sdf_portrait), requireActivity(), chooseImageUri!!.toString(), 5f)
            userInfoBean!!.avatar = ("[$img]")
            mPresenter.saveUserInfo(userInfoBean!!.avatar, "avatar", 1)
        }
    }

    /**
     * Hides the progress and toasts uploadFail, which is either the resource text or its
     * language-map replacement.
     */
    override fun onUploadImageFailed() {
        hideProgress()
        UiUtil.showToast(uploadFail)
    }


    /**
     * pc端绑定mac
     */
    override fun isPcBindMacSuccess() {
        // onClick compares against bindYesText to choose the MAC list page, so this text must stay
        // the same string.
        requireView().findViewById<CommonItem>(R.id.item_pc_mac).setRightText(bindYesText)
    }

    /**
     * 手机端绑定mac
     */
    override fun isPhoneBindMacSuccess() {
        // Marks the phone MAC row as bound, which makes its click open the list page.
        requireView().findViewById<CommonItem>(R.id.item_phone_mac).setRightText(bindYesText)
    }

    /**
     * 未绑定mac
     */
    override fun isPcBindMacFail() {
        // Any text other than bindYesText makes a PC MAC click open the bind activity.
        requireView().findViewById<CommonItem>(R.id.item_pc_mac).setRightText(bindNoText)
    }

    /**
     * 未绑定mac
     */
    override fun isPhoneBindMacFail() {
        // Leaves the phone MAC row unbound, so its click opens PhoneMacBindActivity.
        requireView().findViewById<CommonItem>(R.id.item_phone_mac).setRightText(bindNoText)
    }

    /**
     * A null lockInfo leaves everything as it was. Otherwise the time is stored under
     * "key_app_home_lock_time", the permission and time are kept, and the row shows the duration
     * name through pageLanguageMap.
     */
    override fun onGetLockInfo(lockInfo: AppLockInfo?) {
        if (lockInfo != null) {
            //存至本地
            SharedPreferencesUtil.getInstance().put("key_app_home_lock_time", lockInfo.lockSettingTime)
            //是否允许用户自行设置
            allowUserLockSetting = lockInfo.allowUsersLockSettingTime
            lockSettingTime = lockInfo.lockSettingTime
            val lockText = AutoLockDurationBean(lockInfo.lockSettingTime).getName(pageLanguageMap)
            requireView().findViewById<CommonItem>(R.id.item_app_lock_time).setRightText(lockText)
        }
    }

    /**
     * Renders the server record. The parameter shadows the userInfoBean field, so the field is
     * left unchanged.
     */
    override fun getPersonalDataSuccess(userInfoBean: UserInfoBean?) {
        if (userInfoBean != null) {
            initPersonalInfo(userInfoBean)
        }
    }

    /**
     * After a save, the returned avatar is rendered through the same path as a loaded one.
     */
    override fun onSaveUserHeadPhotoSuccess(avatar: String?) {
        onGetUserHeadPhoto(avatar)
    }

    /**
     * An empty URL changes nothing. Otherwise the image, built with getImageUrl(..., 1), goes into
     * the head-photo portrait, which gets the same scale as the avatar.
     */
    override fun onGetUserHeadPhoto(imageUrl: String?) {
        if (!TextUtils.isEmpty(imageUrl)) {
            haveHeadPhotoFlag = true
            val url = BaseImageUtils.getImageUrl(imageUrl!!, 1)
            LogUtils.logD("图片地址" + url)
            GlideRoundUtil.loadRound(requireView().findViewById(R.id.iv_user_head_portrait), requireActivity(), url, 5f)
            BaseImageUtils.setScaleViewSize(55, requireView().findViewById(R.id.iv_user_head_portrait))
        }
    }

    /**
     * code is the value passed to saveUserInfo or sent by the presenter. 1 refreshes the nickname
     * or signature and posts a change event, 2 shows CoreLib.name_sanbao, 4 shows and then clears
     * CoreLib.name_businessId, 5 and 6 show phone and email from userInfoBean, and 7 to 9 mark a
     * platform icon. Any other code shows musername when it is not empty.
     */
    override fun onSaveUserInfo(code: Int) {
        hideProgress()
        when (code) {
            1 -> {
                val isWY = CoreLib.isWuYing()
                if (!isWY) {
                    requireView().findViewById<CommonItem>(R.id.item_nickname).setRightText(userInfoBean?.signature)

                } else {
                    requireView().findViewById<CommonItem>(R.id.item_nickname).setRightText(userInfoBean?.nickName)
                }
                val event = UIEvent("event_change_mine_information")
                event.post()
            }
            2 -> requireView().findViewById<CommonItem>(R.id.item_sanbao).setRightText(CoreLib.name_sanbao)
            4 -> {
                requireView().findViewById<CommonItem>(R.id.item_id).setRightText(CoreLib.name_businessId)
                CoreLib.name_businessId = null
            }
            5 -> requireView().findViewById<CommonItem>(R.id.item_phone).setRightText(userInfoBean?.mobile)
            6 -> requireView().findViewById<FixCommonItem>(R.id.item_email).setRightText(userInfoBean?.email)
            7 -> isquickbind("qq", 0)
            8 -> isquickbind("sina_weibo", 0)
            9 -> isquickbind("wechat", 0)
            else -> {
                if (!TextUtils.isEmpty(musername)) {
                    requireView().findViewById<CommonItem>(R.id.item_logname).setRightText(musername)
                }
            }

        }
    }

    /**
     * Only hides the progress. Rows already changed before saving keep their new text.
     */
    override fun onSaveUserInfoError() {
        hideProgress()
    }

    /**
     * Labels are skipped when showMine is false and the user lacks roll permission. An empty list
     * hides the label area.
     */
    override fun onGetTagList(mlist:List<AboutMachineBean.DevMapListBean>) {
        //自己不是自己的朋友  自己不是自己的管理员 那么就不显示
        if (!CoreLib.showMine) {
            if (!isGroupRoll) {
                return
            }
        }

        if (mlist.size > 0) {
            requireView().findViewById<FlowLayout>(R.id.fl_label)?.visibility = View.VISIBLE
            //去重合并
            val labelList = mergeLabels(mlist)

            // The first merged label whose type is "server" fills the sanbao server text and its
            // tag URL. Without one, the container is hidden.
            val devMapListBean = labelList.find {
                TextUtils.equals("server", it.type)
            }
            if (devMapListBean != null) {
                // The container is shown only for CoreLib.isCreatUser, while the text view inside
                // it is made visible in either case.
                if (CoreLib.isCreatUser) {
                    requireView().findViewById<LinearLayout>(R.id.item_sanbao_server_ll).visibility = View.VISIBLE
                }
                requireView().findViewById<TextView>(R.id.item_sanbao_server).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.item_sanbao_server).text = devMapListBean.name
                requireView().findViewById<TextView>(R.id.item_sanbao_server).tag = CoreLib.getTransferFullUrl(CoreLib.getBaseUrl()+"/aassid/mac/lookMac?id="+devMapListBean.id+"&userId=" +            CoreLib.getCurrentUserId())
            } else {
                requireView().findViewById<LinearLayout>(R.id.item_sanbao_server_ll).visibility = View.GONE
            }
            // The labels drawn are the merged list, so the server label also appears among them.
            initLabel(labelList)
        } else {
            requireView().findViewById<FlowLayout>(R.id.fl_label)?.visibility = View.GONE
        }
    }

    /**
     * Keeps the first label for each deviceId and drops later ones, keeping their order. For
     * example A(d1), B(d2), C(d1) gives A, B. TextUtils.equals treats two null ids as equal, so
     * labels without a deviceId collapse into one.
     */
    private fun mergeLabels(mlist: List<AboutMachineBean.DevMapListBean>): ArrayList<AboutMachineBean.DevMapListBean> {
        val resultList = ArrayList<AboutMachineBean.DevMapListBean>()
        if (mlist.isNotEmpty()) {
            for (mi in mlist) {
                var repeatFlag = false
                for (ri in resultList) {
                    if (TextUtils.equals(mi.deviceId, ri.deviceId)) {
                        repeatFlag = true
                        break
                    }
                }
                if (!repeatFlag) {
                    resultList.add(mi)
                }
            }
        }
        return resultList

    }

    /**
     * Routes a tag string to the row for its type. "pro" and "product" share the major row,
     * "platform" and "scene" share the platform row, and "rightkey" and "six_level" share the
     * right-key row. For "person", "1" and "0" become sex words and anything else clears the row.
     * Unknown types are ignored.
     */
    override fun onGetTagList(tags: String, types: String?) {
        if (TextUtils.equals(types, "person")) {
            if (tags.equals("1")) {
                requireView().findViewById<FixCommonItem>(R.id.item_label_base_info).setRightText("男")
            } else if (tags.equals("0")) {
                requireView().findViewById<FixCommonItem>(R.id.item_label_base_info).setRightText("女")
            } else {
                requireView().findViewById<FixCommonItem>(R.id.item_label_base_info).setRightText("")
            }
        } else if (TextUtils.equals(types, "org")) {
            requireView().findViewById<FixCommonItem>(R.id.item_label_organizational_structure).setRightText(tags)
        } else if (TextUtils.equals(types, "pro")) {
            requireView().findViewById<FixCommonItem>(R.id.item_label_major).setRightText(tags)
        } else if (TextUtils.equals(types, "product")) {
            requireView().findViewById<FixCommonItem>(R.id.item_label_major).setRightText(tags)
        } else if (TextUtils.equals(types, "platform")) {
            requireView().findViewById<FixCommonItem>(R.id.item_label_platform).setRightText(tags)
        } else if (TextUtils.equals(types, "scene")) {
            requireView().findViewById<FixCommonItem>(R.id.item_label_platform).setRightText(tags)
        } else if (TextUtils.equals(types, "rightkey")) {
            requireView().findViewById<FixCommonItem>(R.id.item_label_right_key).setRightText(tags)
        } else if (TextUtils.equals(types, "six_level")) {
            requireView().findViewById<FixCommonItem>(R.id.item_label_right_key).setRightText(tags)
        }
    }


    /**
     * Same routing as the two-argument form, but the row shows subTags and keeps tags as its full
     * text.
     */
    override fun onGetTagList(tags: String, subTags: String, types: String?) {
        if (TextUtils.equals(types, "person")) {
            requireView().findViewById<FixCommonItem>(R.id.item_label_base_info).setRightText(subTags)
            requireView().findViewById<FixCommonItem>(R.id.item_label_base_info).setFullRightText(tags)
        } else if (TextUtils.equals(types, "org")) {
            requireView().findViewById<FixCommonItem>(R.id.item_label_organizational_structure).setRightText(subTags)
            requireView().findViewById<FixCommonItem>(R.id.item_label_organizational_structure).setFullRightText(tags)
        } else if (TextUtils.equals(types, "pro")) {
            requireView().findViewById<FixCommonItem>(R.id.item_label_major).setRightText(subTags)
            requireView().findViewById<FixCommonItem>(R.id.item_label_major).setFullRightText(tags)
        } else if (TextUtils.equals(types, "product")) {
            requireView().findViewById<FixCommonItem>(R.id.item_label_major).setRightText(subTags)
            requireView().findViewById<FixCommonItem>(R.id.item_label_major).setFullRightText(tags)
        } else if (TextUtils.equals(types, "platform")) {
            requireView().findViewById<FixCommonItem>(R.id.item_label_platform).setRightText(subTags)
            requireView().findViewById<FixCommonItem>(R.id.item_label_platform).setFullRightText(tags)
        } else if (TextUtils.equals(types, "scene")) {
            requireView().findViewById<FixCommonItem>(R.id.item_label_platform).setRightText(subTags)
            requireView().findViewById<FixCommonItem>(R.id.item_label_platform).setFullRightText(tags)
        } else if (TextUtils.equals(types, "rightkey")) {
            requireView().findViewById<FixCommonItem>(R.id.item_label_right_key).setRightText(subTags)
            requireView().findViewById<FixCommonItem>(R.id.item_label_right_key).setFullRightText(tags)
        } else if (TextUtils.equals(types, "six_level")) {
            requireView().findViewById<FixCommonItem>(R.id.item_label_right_key).setRightText(subTags)
            requireView().findViewById<FixCommonItem>(R.id.item_label_right_key).setFullRightText(tags)
        }
    }

    /**
     * A local auto-lock change updates the row, the field and the stored preference. A MAC binding
     * event asks the presenter to check both the pc and the mobile binding again.
     */
    override fun onUIEvent(uiEvent: UIEvent?) {
        super.onUIEvent(uiEvent)
        when (uiEvent?.event) {
            "event_change_local_auto_lock_setting" -> {
                // The event bundle must carry an AutoLockDurationBean under "data"; the cast fails
                // if it does not.
                val bean = uiEvent?.bundle?.getSerializable("data") as AutoLockDurationBean
                requireView().findViewById<CommonItem>(R.id.item_app_lock_time).setRightText(bean.getName())
                lockSettingTime = bean.time
                SharedPreferencesUtil.getInstance().put("key_app_home_lock_time", bean.time)
            }
            "event_bind_mac" -> {
                mPresenter.isBindMac("pc")
                mPresenter.isBindMac("mobile")
            }

        }

    }


    /**
     * 展示选择头像图片的框
     */

    private fun showChosePicDialog(photo: String, camera: String, cancel: String) {
        // The first listener opens the camera path and the second the gallery permission path.
        // Neither changes isUserHeadPhoto, so the caller sets it first.
        CommonDialogUtils.showChoosePicDialog(requireActivity(), photo, camera, cancel, View.OnClickListener {
            requestTakePhoto()
        }, View.OnClickListener {
            requestChoosePicPermissions()
        })
    }

    /**
     * Puts fixed left texts on the four label rows whenever the environment changes.
     */
    override fun onEnvironmentChanged() {
        super.onEnvironmentChanged()
        requireView().findViewById<FixCommonItem>(R.id.item_label_organizational_structure).setLeftText("组织身份标签")
        requireView().findViewById<FixCommonItem>(R.id.item_label_major).setLeftText("产品数据标签")
        requireView().findViewById<FixCommonItem>(R.id.item_label_platform).setLeftText("场景角色标签")
        requireView().findViewById<FixCommonItem>(R.id.item_label_right_key).setLeftText("专业平台标签")

    }


    /**
     * Fills the sanbao name and business id rows, and keeps friendType, which decides whether the
     * login-name row gets an arrow and a listener.
     */
    override fun onFriendSanbao(bean: AboutMachineBean) {
        requireView().findViewById<CommonItem>(R.id.item_sanbao).setRightText(bean.appName)
        requireView().findViewById<CommonItem>(R.id.item_id).setRightText(bean.businessId)
        friendType = bean.friendType
        if (!TextUtils.isEmpty(friendType) && TextUtils.equals(friendType, "2")) {
            requireView().findViewById<CommonItem>(R.id.item_logname).mArrow.visibility = View.VISIBLE
            requireView().findViewById<CommonItem>(R.id.item_logname).setOnClickListener(this)
        } else {
            requireView().findViewById<CommonItem>(R.id.item_logname).mArrow.visibility = View.GONE
        }
    }

    /**
     * Opens the business id editor with type "2" only when the response is successful and its
     * state is 1; any other answer shows a toast.
     */
    private fun judgeRole() {
        CommonHttpUtils.getjudgeRole("1", CoreLib.getCurrentUserId()).subscribe(object : MySubscribe<BaseModule<Any?>?>() {
            override fun onNext(t: BaseModule<Any?>?) {
                if (t != null && t.isSuccess && t.state == 1) {
                    val sceneIntent = Intent(requireActivity(), PersonalInfoEditActivity::class.java)
                    val rightText_scene = requireView().findViewById<CommonItem>(R.id.item_id).getRightText()
                    if (!TextUtils.isEmpty(rightText_scene)) {
                        sceneIntent.putExtra("edit_from", rightText_scene)
                    }
                    sceneIntent.putExtra("type", "2")
                    startActivityForResult(sceneIntent, REQUEST_CHANGE_SCENE)
                } else {
                    UiUtil.showToast("您不是管理员,暂无法操作")
                }
            }
        })
    }

    /**
     * The person tags are requested again on every resume, so the base info row picks up changes
     * made in the label pages.
     */
    override fun onResume() {
        super.onResume()
        if (mPresenter != null) {
            mPresenter.getFriendUserInfoTags(CoreLib.getCurrentUserId(), "person")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Resets the flag set when the portrait chooser opened, so it does not stay on after this
        // view is gone.
        CoreLib.clipeFlag = false
    }
}
