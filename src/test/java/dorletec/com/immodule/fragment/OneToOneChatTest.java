package dorletec.com.immodule.fragment;

import android.widget.EditText;

import com.google.gson.JsonObject;

import dorletec.com.immodule.Chats;
import dorletec.com.immodule.OtherDevice;
import dorletec.com.immodule.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class OneToOneChatTest {
    private OtherDevice lisi;

    @After
    public void close() throws Exception {
        if (lisi != null) {
            lisi.closeBlocking();
        }
    }

    @Test
    public void textGoesToTheOtherUserAndShowsSent() throws Exception {
        lisi = OtherDevice.connect("u1002");
        Chats chat = Chats.open(Chats.signIn("zhangsan", "123456"), "3", "u1002", "李四");

        EditText input = chat.activity.findViewById(R.id.chat_input_et);
        input.setText("你好，李四");
        chat.activity.findViewById(R.id.tv_send).performClick();

        JsonObject received = lisi.await("4", "你好，李四", 5000);
        assertNotNull(received);
        assertEquals("u1001", received.get("createId").getAsString());
        Chats.waitUntil(() -> chat.messages().get(chat.messages().size() - 1).getSendState() == 1);
        assertEquals("你好，李四", chat.messages().get(chat.messages().size() - 1).getContent());
        assertEquals(1, chat.messages().get(chat.messages().size() - 1).getSendState());
    }
}
