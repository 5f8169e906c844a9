/*
 * A stand-in for androidx.renderscript's RenderScript context (the RenderScript renderer isn't
 * served): with Allocation, Element, Type and ScriptIntrinsicBlur it lets the blur code run; the
 * "blur" copies its input to its output unchanged.
 */
package androidx.renderscript;

import android.content.Context;

public class RenderScript {

    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    public void destroy() {
    }
}
