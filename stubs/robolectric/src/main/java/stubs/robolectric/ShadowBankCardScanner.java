// A plain stand-in for the native library of the card-recognition engine behind com.pelrofen.ccrengine.BankCardScanner
// (the app's JNI wrapper), which can't be had here: a Robolectric shadow, so the wrapper loads no library. The
// engine's init checks the app key; with no key to be had, the stand-in refuses it as the engine does an invalid one.
package stubs.robolectric;

import android.content.Context;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "com.pelrofen.ccrengine.BankCardScanner")
public class ShadowBankCardScanner {
    /** BankCardScanner.KEY_ERR_INVALID */
    private static final int KEY_ERR_INVALID = -1;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static int PelroFenInitEngine(Context context, String appPid, String appKey, String licenseFilePath) {
        return KEY_ERR_INVALID;
    }
}
