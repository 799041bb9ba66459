/*
 * Checks that WebIdResourceImporter turns theme attributes into Compose colors, dimensions and
 * font sizes. A Robolectric shadow of Resources.Theme answers resolveAttribute from the shared
 * attributes map and falls back to the real theme for anything not in it. The color and dp helpers
 * fill that map, and tearDown clears it after each test. importTheme composes a throwaway activity
 * so that getThemeConfig runs inside a composition and hands back what it read.
 */
package de.quavibex.android_ui_components.theming

import android.content.res.Resources
import android.os.Looper
import android.util.TypedValue
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import de.quavibex.android_ui_components.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector

/**
 * The importer reads the WebID theme attributes of the current context. The linked resources can't
 * hold them under the ids R.attr names (aapt 1 needs attributes as type 0x01), so the theme here
 * answers them from [attributes].
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [WebIdResourceImporterTest.ThemeWithWebIdAttributes::class])
class WebIdResourceImporterTest {

    @Implements(Resources.Theme::class)
    class ThemeWithWebIdAttributes {
        @RealObject
        private lateinit var real: Resources.Theme

        @Implementation
        fun resolveAttribute(resid: Int, outValue: TypedValue, resolveRefs: Boolean): Boolean {
            // Attributes not in the map go to the real method; the @Direct reflector call skips
            // this shadow, which would otherwise call itself.
            val value = attributes[resid] ?: return reflector(ThemeReflector::class.java, real).resolveAttribute(resid, outValue, resolveRefs)
            // setTo copies the stored fields into outValue, so the caller never holds the map's
            // own TypedValue.
            outValue.setTo(value)
            return true
        }
    }

    @ForType(Resources.Theme::class)
    interface ThemeReflector {
        @Direct
        fun resolveAttribute(resid: Int, outValue: TypedValue, resolveRefs: Boolean): Boolean
    }

    companion object {
        /**
         * Static and shared by all tests, hence cleared in tearDown so one test's values never
         * reach the next.
         */
        val attributes = HashMap<Int, TypedValue>()

        fun color(attr: Int, argb: Long) {
            // toInt keeps the low 32 bits: 0xFF102030 becomes a negative Int with the same ARGB
            // bits.
            attributes[attr] = TypedValue().apply { type = TypedValue.TYPE_INT_COLOR_ARGB8; data = argb.toInt() }
        }

        fun dp(attr: Int, value: Int) {
            attributes[attr] = TypedValue().apply {
                type = TypedValue.TYPE_DIMENSION
                // The mantissa goes in the upper bits, the radix bits stay 0 (the integer radix)
                // and the unit is dp. So dp(attr, 52) stores a complex value that reads back as 52
                // dp.
                data = (value shl TypedValue.COMPLEX_MANTISSA_SHIFT) or TypedValue.COMPLEX_UNIT_DIP
            }
        }
    }

    @After
    fun tearDown() = attributes.clear()

    private fun importTheme(): WebIdAppTheme {
        var theme: WebIdAppTheme? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { theme = WebIdResourceImporter.getThemeConfig() }
        // setContent only schedules the composition; idling the main looper runs it, so theme is
        // set before the !! below.
        shadowOf(Looper.getMainLooper()).idle()
        return theme!!
    }

    @Test
    fun attributesBecomeColorsDimensionsAndFontSizes() {
        color(R.attr.Background, 0xFF102030)
        color(R.attr.TextColor, 0xFF405060)
        color(R.attr.photoButtonColor, 0xFF0A0B0C)
        color(R.attr.hangupButtonBackgroundColor, 0xFFAA0000)
        color(R.attr.inputPlaceHolderColor, 0xFF999999)
        color(R.attr.warningMessageBoxColor, 0xFFFFEE00)
        dp(R.attr.primaryButtonHeight, 52)
        dp(R.attr.headlineFontSize, 20)
        // A string-typed value pointing at a resource id, the way a theme would hold a font family
        // reference.
        attributes[R.attr.FontFamily] = TypedValue().apply { type = TypedValue.TYPE_STRING; resourceId = R.string.font_family }

        val theme = importTheme()

        assertEquals(Color(0xFF102030), theme.colors.background)
        assertEquals(Color(0xFF405060), theme.colors.textColor)
        assertEquals(Color(0xFF0A0B0C), theme.colors.photoButtonColor)
        assertEquals(Color(0xFFAA0000), theme.colors.hangupButtonBackgroundColor)
        assertEquals(Color(0xFF999999), theme.colors.inputPlaceHolderColor)
        assertEquals(Color(0xFFFFEE00), theme.colors.warningMessageBoxColor)
        assertEquals(52f, theme.dimensions.primaryButtonHeight.value, 0.0001f)
        assertEquals(20f, theme.typography.headlineFontSize.value, 0.0001f)
        assertEquals(true, theme.colors.isLight)
        // previousTheme must share the very same colors object, not an equal copy.
        assertSame(theme.colors, theme.previousTheme!!.colors)
    }

    @Test
    fun aFractionalDimensionKeepsItsFraction() {
        // 1.5 dp: mantissa 192 in the 16.7 radix
        attributes[R.attr.secondaryButtonBorderWidth] = TypedValue().apply {
            type = TypedValue.TYPE_DIMENSION
            // Read back, 192 × 2^-7 = 1.5; without the radix bits the same mantissa would read as
            // 192 dp.
            data = (192 shl TypedValue.COMPLEX_MANTISSA_SHIFT) or
                (TypedValue.COMPLEX_RADIX_16p7 shl TypedValue.COMPLEX_RADIX_SHIFT) or TypedValue.COMPLEX_UNIT_DIP
        }

        assertEquals(1.5f, importTheme().dimensions.secondaryButtonBorderWidth.value, 0.0001f)
    }

    @Test
    fun unsetAttributesGiveTransparentColorsAndZeroSizes() {
        // No attributes are set, so every lookup falls through to the real theme.
        val theme = importTheme()

        assertEquals(Color.Transparent, theme.colors.primaryColor)
        assertEquals(0.dp, theme.dimensions.secondaryButtonBorderWidth)
        assertEquals(0.sp, theme.typography.primaryButtonFontSize)
    }
}
