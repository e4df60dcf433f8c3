/*
 * Hands out one shared, lazily created instance of each module's navigation helper, so callers
 * write ARouterUtils.getXxx().goYyy(...) instead of building routes themselves. Each getter reads
 * its static field and takes the class lock only when the field is null. Under the lock it checks
 * again and constructs the helper, so later calls skip the lock entirely. The eight fields are
 * independent: creating one helper does not create the others, and nothing here resets a field
 * once it is set.
 */
package com.zenvatra.corelib.utils.router;

/**
 * ARouter跳转库
 */

public class ARouterUtils {
    /**
     * Each field stays null until its getter first runs, and from then on holds the instance that
     * getter returns for the rest of the process.
     */
    private static IMARouterUtils imArouterUtils;
    private static FriendARouterUtils friendARouterUtils;
    private static LoginARouterUtils loginARouterUtils;
    private static MainARouterUtils mainARouterUtils;
    private static WorkARouterUtils workARouterUtils;
    private static FriendCircleARouterUtils friendCircleARouterUtils;
    private static CardARouterUtils cardARouterUtils;
    private static PersonalARouterUtils personalARouterUtils;

    /**
     * 获取聊天的ARouter
     *
     * @return
     */
    public static IMARouterUtils getIMARouter() {
        if (imArouterUtils == null) {
            // The lock is the class object, which all eight getters share, so first calls to
            // different getters also wait on each other.
            synchronized (ARouterUtils.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and getting the lock; without this second check
                // two instances could be built.
                if (imArouterUtils == null) {
                    imArouterUtils = new IMARouterUtils();
                }
            }
        }
        return imArouterUtils;
    }

    /**
     * 获取好友ARouter
     *
     * @return
     */
    public static FriendARouterUtils getFriendARouter() {
        if (friendARouterUtils == null) {
            synchronized (ARouterUtils.class) {
                if (friendARouterUtils == null) {
                    friendARouterUtils = new FriendARouterUtils();
                }
            }
        }
        return friendARouterUtils;
    }

    /**
     * 获取登陆的ARouter
     *
     * @return
     */
    public static LoginARouterUtils getLoginARouter() {
        if (loginARouterUtils == null) {
            synchronized (ARouterUtils.class) {
                if (loginARouterUtils == null) {
                    loginARouterUtils = new LoginARouterUtils();
                }
            }
        }
        return loginARouterUtils;
    }

    /**
     * 获取主页，通用 ARouter
     *
     * @return
     */
    public static MainARouterUtils getMainARouter() {
        if (mainARouterUtils == null) {
            synchronized (ARouterUtils.class) {
                if (mainARouterUtils == null) {
                    mainARouterUtils = new MainARouterUtils();
                }
            }
        }
        return mainARouterUtils;
    }

    /**
     * Same check, lock and recheck sequence as getIMARouter; the getters below differ only in the
     * field they fill and the type they build.
     */
    public static WorkARouterUtils getWorkARouter() {
        if (workARouterUtils == null) {
            synchronized (ARouterUtils.class) {
                if (workARouterUtils == null) {
                    workARouterUtils = new WorkARouterUtils();
                }
            }
        }
        return workARouterUtils;
    }

    /**
     * The last three getters end in "Utils", unlike the first five, but their lazy creation works
     * the same way.
     */
    public static FriendCircleARouterUtils getFriendCircleARouterUtils() {
        if (friendCircleARouterUtils == null) {
            synchronized (ARouterUtils.class) {
                if (friendCircleARouterUtils == null) {
                    friendCircleARouterUtils = new FriendCircleARouterUtils();
                }
            }
        }
        return friendCircleARouterUtils;
    }

    public static CardARouterUtils getCardARouterUtils() {
        if (cardARouterUtils == null) {
            synchronized (ARouterUtils.class) {
                if (cardARouterUtils == null) {
                    cardARouterUtils = new CardARouterUtils();
                }
            }
        }
        return cardARouterUtils;
    }

    public static PersonalARouterUtils getPersonalARouterUtils() {
        if (personalARouterUtils == null) {
            synchronized (ARouterUtils.class) {
                if (personalARouterUtils == null) {
                    personalARouterUtils = new PersonalARouterUtils();
                }
            }
        }
        return personalARouterUtils;
    }
}
