/*
 * Robolectric tests that check the app's generated resources against the built package. They cover
 * four things: the manifest's label and icon, that every R constant resolves back to its own name,
 * that several ad layouts inflate with views of the expected types, and that the LoadingImageView
 * attributes are read. The two helpers at the end inflate a layout and then assert view types by
 * id.
 */
package com.rentedex.derby.horseracing2016;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.res.TypedArray;
import android.view.*;
import android.widget.*;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void appPackageLoads() {
        assertEquals(R.string.app_name, app.getApplicationInfo().labelRes);
        assertEquals(R.drawable.app_icon, app.getApplicationInfo().icon);
    }

    @Test
    public void everyIdNamesItsResource() throws Exception {
        for (Class<?> type : R.class.getDeclaredClasses()) {
            // R.styleable is skipped because it holds int arrays and index positions rather than
            // resource ids, and getInt on an array field would throw.
            if (type == R.styleable.class) continue;
            for (Field f : type.getFields()) {
                // Resource names take the form package:type/entry, so a field such as
                // string.app_name must resolve to its own type and field name.
                assertEquals(app.getPackageName() + ":" + type.getSimpleName() + "/" + f.getName(),
                        app.getResources().getResourceName(f.getInt(null)));
            }
        }
    }

    @Test
    public void layoutsHoldTheirViews() {
        View toggle = inflate(R.layout.unityads_button_audio_toggle), play = inflate(R.layout.unityads_view_video_play);
        has(toggle, ImageView.class, R.id.unityAdsMuteButtonSpeakerWaves);
        has(toggle, TextView.class, R.id.unityAdsMuteButtonSpeakerX);
        has(inflate(R.layout.unityads_button_pause), Button.class, R.id.unityAdsPauseButton);
        // The paused layout's root must itself be a TextView, or the cast fails.
        assertEquals(app.getString(R.string.unityads_tap_to_continue), ((TextView) inflate(R.layout.unityads_view_video_paused)).getText());
        has(play, VideoView.class, R.id.unityAdsVideoView);
        has(play, TextView.class, R.id.unityAdsVideoSkipText, R.id.unityAdsVideoBufferingText,
                R.id.unityAdsVideoTimeLeftPrefix, R.id.unityAdsVideoTimeLeftText, R.id.unityAdsVideoTimeLeftSuffix);
        has(play, ViewGroup.class, R.id.unityAdsVideoCountDown, R.id.unityAdsAudioToggleView);
    }

    @Test
    public void loadingImageViewAttributesAreRead() {
        TypedArray a = app.obtainStyledAttributes(Robolectric.buildAttributeSet().addAttribute(R.attr.circleCrop, "true")
                .addAttribute(R.attr.imageAspectRatio, "1.5").addAttribute(R.attr.imageAspectRatioAdjust, "adjust_width")
                .build(), R.styleable.LoadingImageView);
        assertTrue(a.getBoolean(R.styleable.LoadingImageView_circleCrop, false));
        assertEquals(1.5f, a.getFloat(R.styleable.LoadingImageView_imageAspectRatio, 0), 0);
        // The enum name adjust_width is expected to resolve to the integer 1.
        assertEquals(1, a.getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, -1));
    }

    private View inflate(int layout) {
        // With a null parent the inflated root is returned as is, and its layout params are not
        // applied.
        return LayoutInflater.from(app).inflate(layout, null);
    }

    private void has(View root, Class<?> kind, int... ids) {
        // findViewById returns null for a missing id, and isInstance(null) is false, so a missing
        // view fails the same way as a view of the wrong type.
        for (int id : ids) assertTrue(kind.isInstance(root.findViewById(id)));
    }
}
