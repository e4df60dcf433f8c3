/*
 * Opens the card module's screens through ARouter by path and keeps no state; the detail screen
 * receives two identifiers and two integer codes as extras.
 */
package com.zenvatra.corelib.utils.router;

import com.alibaba.android.arouter.launcher.ARouter;

public class CardARouterUtils {
    public void goIntelligentCardActivity(){
        ARouter.getInstance()
                .build("/CardModule/IntelligentCardActivity")
                .navigation();
    }

    /**
     * The extra keys are lower-case ("circleid", "cardid"), and typeNode goes under "from_type",
     * so the target screen must read these exact keys.
     */
    public void goCardDetailActivity(String circleId, String cardId,int cardType,int typeNode){
        ARouter.getInstance()
                .build("/CardModule/CardDetailActivity")
                .withString("circleid", circleId)
                .withString("cardid",cardId)
                .withInt("cardtype",cardType)
                .withInt("from_type",typeNode)
                .navigation();
    }
}
