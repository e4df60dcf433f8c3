/*
 * Drives the personal-info screens the way a user reaches them. A logged-in MeTab opens the
 * personal centre, which opens PersonalInfoActivity, and each edit is checked in two places: the
 * text on screen and tab.user, the account record that the app's saves change. The first test
 * edits nickname, then sex, then portrait, in that order, and ends by checking that later saves
 * did not undo earlier ones. The second test empties the cached "PersonalInfoBean" profile before
 * opening the info screen, so that a sex choice has no profile to work on.
 */
package dorletec.com.personalinfomodule.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.zenvatra.corelib.CoreLib;
import com.zenvatra.corelib.utils.SharedPreferencesUtil;
import com.zenvatra.corelib.utils.image.BaseImageUtils;
import com.zenvatra.corelib.utils.type.ProductUtil;

import dorletec.com.personalinfomodule.MeTab;
import dorletec.com.personalinfomodule.R;
import dorletec.com.personalinfomodule.mine.minefragment.MineFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import standin.FileApi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {
    /**
     * A fresh directory for each test, removed afterwards, holds the picked portrait file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void changesPortraitNicknameAndSexAndTheCentreShowsThem() throws Exception {
        MeTab tab = MeTab.loggedIn();
        // the intelligent-man product: there the profile has a nickname
        ProductUtil.setProductType(ProductUtil.CLOUD);
        MineFragment mine = tab.openPersonalCentre();
        TextView name = mine.getView().findViewById(R.id.tv_name);
        // The centre first shows whatever it has, so the test waits until the label matches the
        // account's nickname before going on.
        tab.until(() -> tab.user.nickName.equals(name.getText().toString()));
        mine.getView().findViewById(R.id.rl_my_info).performClick();
        PersonalInfoActivity info = tab.waitFor(PersonalInfoActivity.class);

        info.findViewById(R.id.item_nickname).performClick();
        PersonalInfoEditActivity edit = tab.waitFor(PersonalInfoEditActivity.class);
        MeTab.type(edit, R.id.et_content, "新的昵称");
        edit.findViewById(R.id.tv_title_right).performClick();
        // Hands the edit screen's result to the info screen; the wait that follows covers both the
        // save and the centre's label being refreshed.
        MeTab.returnResult(info, edit);
        tab.until(() -> "新的昵称".equals(name.getText().toString()));
        assertEquals("新的昵称", tab.user.nickName);

        info.findViewById(R.id.rl_sex).performClick();
        MeTab.clickInDialog("男");
        // Sex is kept as a code, so choosing 男 gives "0" in the record while the screen shows 男
        // (next line).
        tab.until(() -> "0".equals(tab.user.sex));
        assertEquals("男", MeTab.text(info, R.id.tv_sex));

        // Granted before the portrait click so that the click starts the content picker asserted
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File picture = folder.newFile("portrait.png");
        // Any short content will do; the upload is later compared byte for byte with these bytes.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        info.findViewById(R.id.item_portrait).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Answers the picker as if the user had chosen the file.
        shadowOf(info).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The avatar value holds an image id only after the upload is done; the wait ends once
        // getImageId gives a non-empty one.
        tab.until(() -> tab.user.avatar != null && !BaseImageUtils.getImageId(tab.user.avatar).isEmpty());
        String fileId = BaseImageUtils.getImageId(tab.user.avatar);
        assertArrayEquals(Files.readAllBytes(picture.toPath()), FileApi.file(fileId));
        // CoreLib's current portrait is updated after the record, so it needs its own wait.
        tab.until(() -> fileId.equals(CoreLib.getCurrentUserPortrait()));
        // The portrait save must keep the sex and nickname set earlier.
        assertEquals("0", tab.user.sex);
        assertEquals("新的昵称", tab.user.nickName);
    }

    @Test
    public void withoutACachedProfileASexChoiceLeavesTheScreenAndTheProfileAsTheyWere() {
        MeTab tab = MeTab.loggedIn();
        // The centre is opened and loaded first, so the cache cleared below stays empty when the
        // info screen opens.
        tab.openLoadedPersonalCentre();
        // as before the personal centre's first answer: no profile cached yet
        SharedPreferencesUtil.getInstance().clearJson("PersonalInfoBean");
        PersonalInfoActivity info = (PersonalInfoActivity) tab.host.open(new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class));

        info.findViewById(R.id.rl_sex).performClick();
        MeTab.clickInDialog("男");
        // With no cached profile, the choice neither closes the screen nor changes the record,
        // which keeps its starting value "1".
        assertFalse(info.isFinishing());
        assertEquals("1", tab.user.sex);
    }
}
