/*
 * Drives the signed-in personal centre through the user's info screen to the QR card and checks
 * that the card shows the user's nickname. It also checks that the card's image decodes to the H5
 * friend link ending in the user's id. It then hands that same bitmap to the scanner and expects
 * the friend-info screen to open for that id.
 */
package com.zenvatra.coreuimodule.base.zxing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.common.coreuimodule.R;
import com.zenvatra.corelib.CoreLib;

import dorletec.com.personalinfomodule.MeTab;
import dorletec.com.personalinfomodule.mine.PersonalInfoActivity;
import dorletec.com.personalinfomodule.mine.minefragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {
    @Test
    public void showsTheUsersCodeAndScanningItOpensTheUsersProfile() throws Exception {
        MeTab tab = MeTab.loggedIn();
        MineFragment mine = tab.openLoadedPersonalCentre();
        mine.getView().findViewById(dorletec.com.personalinfomodule.R.id.rl_my_info).performClick();
        tab.waitFor(PersonalInfoActivity.class).findViewById(dorletec.com.personalinfomodule.R.id.item_qrCode).performClick();
        QRCodeActivity card = tab.waitFor(QRCodeActivity.class);
        ImageView code = card.findViewById(R.id.sdf_qrcode);
        // The image is set some time after the screen shows, so the test waits for a drawable
        // before casting it to BitmapDrawable.
        tab.until(() -> code.getDrawable() != null);
        assertEquals(tab.user.nickName, MeTab.text(card, R.id.tv_nick_name));
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        String cardText = CoreLib.BASE_H5_URL + CoreLib.QRCODE_LINE_FRIEND + tab.user.id;
        assertEquals(cardText, Codes.decode(bitmap));

        // Scanning the very bitmap the card displayed ties the two sides together: the test passes
        // only if what is drawn reads back to the same profile.
        Codes.scan(tab.host, bitmap);
        Activity profile = tab.waitFor(dorletec.com.friendmodule.friendinfo.FriendInfoActivity.class);
        assertEquals(tab.user.id, profile.getIntent().getStringExtra("friend_id"));
    }
}
