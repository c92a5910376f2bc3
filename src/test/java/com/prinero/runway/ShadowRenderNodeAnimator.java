package com.prinero.runway;

import android.graphics.animation.RenderNodeAnimator;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowRenderNodeAnimatorR;

/**
 * Ends a started RenderNodeAnimator (the circular reveal of ViewAnimationUtils, say) after its
 * duration on the main looper's frames, as a device's render thread does. Under NATIVE graphics
 * Robolectric hands the animator to the native one, which nothing drives, so it never ended; here
 * its natives still run while the start, end and cancel of Robolectric's LEGACY shadow (which it
 * keeps under LEGACY graphics) drive it. Registered in robolectric.properties.
 */
@Implements(value = RenderNodeAnimator.class, minSdk = 30, isInAndroidSdk = false,
        callNativeMethodsByDefault = true, shadowPicker = ShadowRenderNodeAnimator.Picker.class)
public class ShadowRenderNodeAnimator extends ShadowRenderNodeAnimatorR {

    public static class Picker extends GraphicsShadowPicker<Object> {
        public Picker() {
            super(ShadowRenderNodeAnimatorR.class, ShadowRenderNodeAnimator.class);
        }
    }
}
