/*
 * Checks under Robolectric that the generated R class matches the packaged resources, reading
 * strings, a colour, a drawable and the raw JSON configuration through one application Context
 * shared by every test. A reflective sweep then matches each R field's class and name to the type
 * and entry its id resolves to.
 */
package com.melnofen.android.mosaic_assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest
{
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsStringsOfEachGroupAndFillsAFormat()
    {
        assertEquals("Cancel", context.getString(R.string.mosaic_cancel));
        assertEquals("Friday", context.getString(R.string.mosaic_campus1472_module9_friday));
        assertEquals("No courses", context.getString(R.string.mosaic_module14_no_courses));
        // The two extra arguments fill the string's placeholders in order, so 2 and 5 give the
        // expected text.
        assertEquals("Question 2 of 5", context.getString(R.string.mosaic_module14_question_indicator, 2, 5));
    }

    @Test
    public void readsColour()
    {
        // The value is ARGB, so the leading 0xFF byte requires a fully opaque colour.
        assertEquals(0xFF8C1D40, context.getColor(R.color.mosaic_campus1472_campusTintColor));
    }

    @Test
    public void readsDrawable()
    {
        Drawable icon = context.getDrawable(R.drawable.mosaic_app_icon);
        assertEquals(1, icon.getIntrinsicWidth());
        assertEquals(1, icon.getIntrinsicHeight());
    }

    @Test
    public void readsConfiguration() throws Exception
    {
        try (InputStream in = context.getResources().openRawResource(R.raw.configuration))
        {
            // Reads the whole stream as UTF-8; the try block closes the stream even when an
            // assertion fails.
            JSONObject configuration = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertEquals(1472, configuration.getInt("campusId"));
            JSONArray modules = configuration.getJSONArray("modules");
            // Takes the last module, so adding a module after it breaks these checks; an empty
            // array makes the index -1 and throws.
            JSONObject links = modules.getJSONObject(modules.length() - 1);
            assertEquals(18, links.getInt("id"));
            assertEquals(48756, links.getJSONArray("linkIds").getInt(2));
        }
    }

    @Test
    public void everyFieldOfRNamesItsOwnResource() throws Exception
    {
        Resources resources = context.getResources();
        for (Class<?> type : R.class.getDeclaredClasses())
        {
            for (Field field : type.getFields())
            {
                // Passing null works only for static int fields, so any other public field in a
                // nested class makes the test throw.
                int id = field.getInt(null);
                // The field name is the failure message, so a mismatch points at the offending
                // entry.
                assertEquals(field.getName(), type.getSimpleName(), resources.getResourceTypeName(id));
                assertEquals(field.getName(), resources.getResourceEntryName(id));
            }
        }
    }

    @Test
    public void idThatRDoesNotDeclareIsNotFound()
    {
        // the drawable ids start at entry 0xe5: the entries before them are gaps
        assertThrows(Resources.NotFoundException.class, () -> context.getDrawable(0x7f020000));
    }
}
