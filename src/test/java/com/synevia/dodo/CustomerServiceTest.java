/*
 * Three Robolectric tests. The first calls the JS bridge to set the customer's avatar and name,
 * which starts UDeskService, whose notices become notifications. The second checks the XML written
 * and parsed for chat extension elements. The third checks how the model getters convert loose raw
 * values.
 */
package com.synevia.dodo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.util.Xml;

import chat.message.Bundle2;
import chat.message.CardMessage;
import chat.message.Summary;
import cn.udesk.e_2;
import cn.udesk.m.h_2;
import cn.udesk.xml.ActionElement;
import cn.udesk.xml.ActionParser;
import cn.udesk.xml.PremsgElement;
import cn.udesk.xml.ProductElement;
import cn.udesk.xml.ReceivedElement;
import cn.udesk.xml.SdkVersionElement;
import cn.udesk.xml.SdkVersionParser;

import com.facebook.react.ReactApplication;
import com.synevia.dodo.service.UDeskService;
import com.synevia.dodo.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    @Test
    public void userInfoFromJsJoinsCustomerServiceAndNoticesBecomeNotifications() throws Exception {
        // MainActivity is started first so that a current React context exists to call the native
        // method through.
        AppTestSupport.start(MainActivity.class, new Intent());
        ((ReactApplication) RuntimeEnvironment.getApplication()).getReactNativeHost().getReactInstanceManager()
                .getCurrentReactContext().callNativeMethod("ReactNativeInterface", "userAvatarUrl", "https://example.com/a.png", "小明");
        // The avatar and name passed from JS must be read back unchanged from e_2.l().
        assertEquals("https://example.com/a.png", e_2.l().getCustomerAvatar());
        assertEquals("小明", e_2.l().getCustomerName());
        // Robolectric only records the started service intent, so the test has to create the
        // service itself from that intent.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UDeskService.class.getName(), service.getComponent().getClassName());

        // Creating the service runs its onCreate before the notice is delivered.
        Robolectric.buildService(UDeskService.class, service).create();
        e_2.l().onNoticeArrived(new h_2("客服回复了您"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification must carry the notice text as content and use the
        // udesk_message channel.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("客服回复了您", shadowOf(notification).getContentText().toString());
        assertEquals("udesk_message", notification.getChannelId());
    }

    /**
     * Moves from the document start to the first start tag, because parseExtension is handed a
     * parser already on the element.
     */
    private static XmlPullParser parserAtStart(String xml) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        parser.next();
        return parser;
    }

    @Test
    public void xmppElementsAndParsers() throws Exception {
        ActionElement action = new ActionElement();
        action.setType("card");
        action.setContent("hi");
        // The expected strings keep the space after "=" in attributes, so the exact builder output
        // is pinned.
        assertEquals("<action xmlns=\"udesk:action\" type= \"card\">hi</action>", action.toXML().toString());
        assertEquals("<premsg xmlns=\"udesk:premsg\" premsg= \"true\"></premsg>", new PremsgElement().toXML().toString());
        ProductElement product = new ProductElement();
        product.setContent("p1");
        assertEquals("<product xmlns=\"udesk:product\">p1</product>", product.toXML().toString());
        ReceivedElement received = new ReceivedElement();
        received.setReceiptId("m1");
        assertEquals("<received xmlns=\"urn:xmpp:receipts\" id= \"m1\"/>", received.toXML().toString());
        assertEquals("urn:xmpp:ignored", new SdkVersionElement().getNamespace());
        // SdkVersionElement reports the ignored namespace and has no XML form at all.
        assertNull(new SdkVersionElement().toXML());

        // The type attribute and the element text are read back as set in the source XML.
        ActionElement parsed = (ActionElement) new ActionParser().parseExtension(parserAtStart("<action type=\"redirect\">agent 7</action>"));
        assertEquals("redirect", parsed.getType());
        assertEquals("agent 7", parsed.getContent());
        assertEquals(SdkVersionElement.class, new SdkVersionParser().parseExtension(parserAtStart("<sdk_version>3.2</sdk_version>")).getClass());
    }

    @Test
    public void modelGettersConvertRawValues() {
        Summary summary = new Summary();
        summary.setCount("12");
        summary.setTitle(5.0);
        // The string "12" reads back as the int 12, and the double 5.0 reads back as "5" without a
        // fraction.
        assertEquals(12, summary.getCount());
        assertEquals("5", summary.getTitle());
        Bundle2 bundle = new Bundle2();
        bundle.setCount(7.9);
        // 7.9 is truncated to 7. A name never set reads as "", and a null or non-numeric count
        // reads as 0.
        assertEquals(7, bundle.getCount());
        assertEquals("", bundle.getName());
        bundle.setCount(null);
        assertEquals(0, bundle.getCount());
        bundle.setCount("x");
        assertEquals(0, bundle.getCount());
        CardMessage card = new CardMessage();
        card.setLabel(2.5);
        // 2.5 keeps its fraction, unlike 5.0 above.
        assertEquals("2.5", card.getLabel());
    }
}
