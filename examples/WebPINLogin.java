// The web page's part for the test.login.WebPIN_login applet: create it, call init(), encrypt a
// PIN and a change of PIN for a card number, print what the getters return. Run with java's
// single-file source launcher and the build's class path (see the README's WebPIN section).
// The card number goes as the 12 digits that the PIN block takes (PinBlock accepts exactly 12).
import test.login.WebPIN_login;

public class WebPINLogin {
    public static void main(String[] args) {
        WebPIN_login applet = new WebPIN_login();
        applet.init();
        print("encryptPIN", applet.encryptPIN("123456789012", "1234"), applet);
        print("encrypChgPIN", applet.encrypChgPIN("123456789012", "1234", "5678"), applet);
    }

    static void print(String call, String result, WebPIN_login applet) {
        System.out.println(call + ": " + result);
        System.out.println("  PIN block: " + applet.getPINBlock() + "\n  MAC key: " + applet.getMACKey()
                + "\n  MAC: " + applet.getMAC() + "\n  PIN key: " + applet.getPINKey()
                + "\n  elapsed ms: " + applet.getElapsedTime());
    }
}
