/*
 * A Robolectric test that walks through a whole chat session with the chat SDK against a local
 * ChatServer. It registers an agent, configures the SDK and logs in, starts a chat, and opens the
 * chat window the SDK asked Android to launch. It then sends a text, has the agent reply, prints
 * the window title and message list, and saves a screenshot of the window. Each step waits on a
 * condition before the next one runs, because results arrive after the calls return.
 */
package cn.xiaoneng;

import static cn.xiaoneng.ChatStandIn.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import cn.xiaoneng.activity.ChatActivity;
import cn.xiaoneng.chatmsg.BaseMessage;
import cn.xiaoneng.coreapi.TextMessageBody;
import cn.xiaoneng.coreapi.XNChatSDK;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uicore.XNSDKUICore;

import com.dravador.stub.chat.ChatServer;
import com.xiaoneng.xnchatui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * How an app uses the chat SDK, against the chat stand-in on 127.0.0.1:
 * mvn -B -q test -Dtest=ChatExample (its name keeps it out of a plain mvn test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatExample {

    @Test
    public void chat() throws Exception {
        ChatServer server = ChatServer.start();
        // Registers the agent under the same setting id that startChat uses below, so the chat is
        // routed to this agent. The last argument is the name the window title begins with.
        server.addAgent("kf_9999_1000", "kf_9999_ISME9754_T2D_alice", "Alice");
        Application app = RuntimeEnvironment.getApplication();

        // what the app does
        Ntalker.getInstance().setServerAddress(server.url());
        Ntalker.getInstance().initSDK(app, "kf_9999", "the-appkey");
        Ntalker.getInstance().login("bob", "Bob", 0);
        Ntalker.getInstance().startChat(app, "kf_9999_1000", "Shop", null, null, null);

        // Android opens the chat window that startChat asked for
        Intent intent = shadowOf(app).getNextStartedActivity();
        // setup drives the activity through create, start and resume until it is visible, so its
        // views exist and can be drawn.
        ChatActivity window = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
        TextView title = window.findViewById(R.id.xn_chat_title);
        waitFor("the agent", () -> title.getText().toString().startsWith("Alice"));

        // a text through the core API, and the agent's answer
        TextMessageBody text = new TextMessageBody();
        text.textmsg = "Hello, is my parcel on its way?";
        // The text is sent through the core API with the current session id, not through the
        // window's input box, so the next wait checks that the window picks up a message sent from
        // outside it.
        XNChatSDK.getInstance().sendTextMessage(XNSDKUICore.getInstance().getCurrentChatSessionid(), text);
        // ui_wholemsglist holds the window's messages; one entry means the user's own text has
        // arrived.
        waitFor("the text", () -> window._chatData.ui_wholemsglist.size() == 1);
        // The room is looked up by the SDK's current user id, the one the login above set up.
        server.agentSay(server.room(cn.xiaoneng.chatcore.GlobalParam.getInstance()._uid), "Yes, it left today.");
        // Two entries: the user's own text and the agent's answer.
        waitFor("the answer", () -> window._chatData.ui_wholemsglist.size() == 2);

        System.out.println("Chat window: " + title.getText());
        for (BaseMessage m : window._chatData.ui_wholemsglist) {
            // The user's own messages print as "me"; others print the sender's uname.
            System.out.println("  " + (m.isSelfMsg ? "me" : m.uname) + ": " + m.textmsg);
        }
        View decor = window.getWindow().getDecorView();
        // NATIVE graphics mode makes the draw produce real pixels. createBitmap throws if the
        // decor view has zero width or height.
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(shot));
        // The path is relative to the working directory, which under Maven is the project
        // directory, so the file lands in its target folder. try-with-resources closes the stream
        // even if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/chat-example.png")) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/chat-example.png");
        server.stop();
    }
}
