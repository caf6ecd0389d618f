package app.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FaceReshapeTest {

    @Test
    public void labelAndIconComeFromTheAppResources() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertEquals("大眼", FaceReshape.EYE_ENLARGING.getLabel(ctx));
        assertNotNull(FaceReshape.DARK_CIRCLE.getIcon(ctx));
        assertEquals(2, FaceReshape.MOUTH_SMILING.getLevel());
    }
}
