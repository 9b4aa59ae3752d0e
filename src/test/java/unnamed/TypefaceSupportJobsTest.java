package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.JobKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TypefaceSupportJobsTest {
    @Test
    public void parentActivityComesFromManifestOrMetaData() {
        Context context = RuntimeEnvironment.getApplication();
        String pkg = context.getPackageName();
        ActivityInfo child = new ActivityInfo();
        child.packageName = pkg;
        child.name = pkg + ".Child";
        child.metaData = new Bundle();
        child.metaData.putString("android.support.PARENT_ACTIVITY", ".Main");
        ActivityInfo main = new ActivityInfo();
        main.packageName = pkg;
        main.name = pkg + ".Main";
        Shadows.shadowOf(context.getPackageManager()).addOrUpdateActivity(child);
        Shadows.shadowOf(context.getPackageManager()).addOrUpdateActivity(main);
        ComponentName childName = new ComponentName(pkg, pkg + ".Child");
        assertEquals(pkg + ".Main", TypefaceSupport.getParentActivityName(context, childName));
        Intent up = TypefaceSupport.getParentIntent(context, childName);
        assertEquals(new ComponentName(pkg, pkg + ".Main"), up.getComponent());
        assertTrue(up.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertNull(TypefaceSupport.getParentIntent(context, new ComponentName(pkg, pkg + ".Main")));
    }

    @Test
    public void jobHelpersReadTheContextsJob() {
        CompletableJob job = JobKt.Job(null);
        CoroutineContext context = job;
        assertTrue(TypefaceSupport.isActive(context));
        assertTrue(TypefaceSupport.isActive(EmptyCoroutineContext.INSTANCE));
        assertEquals(job, TypefaceSupport.getJob(context));
        List<Throwable> seen = new ArrayList<>();
        TypefaceSupport.invokeOnCompletion(job, true, new CompletionNode() {
            @Override
            public boolean onCancelling() {
                return false;
            }

            @Override
            public void invoke(Throwable cause) {
                seen.add(cause);
            }
        });
        TypefaceSupport.ensureActive(context);
        TypefaceSupport.cancel(context, new CancellationException("stop"));
        assertFalse(TypefaceSupport.isActive(context));
        assertEquals(1, seen.size());
        try {
            TypefaceSupport.ensureActive(context);
            fail();
        } catch (CancellationException e) {
            assertEquals("stop", e.getMessage());
        }
        try {
            TypefaceSupport.getJob(EmptyCoroutineContext.INSTANCE);
            fail();
        } catch (IllegalStateException e) {
            assertTrue(e.getMessage().startsWith("Current context doesn't contain Job in it: "));
        }
    }

    @Test
    public void progressionLastElement() {
        assertEquals(9, TypefaceSupport.getProgressionLastElement(0, 10, 3));
        assertEquals(1, TypefaceSupport.getProgressionLastElement(10, 0, -3));
        assertEquals(-8, TypefaceSupport.getProgressionLastElement(-11, -7, 3));
        assertEquals(5, TypefaceSupport.getProgressionLastElement(7, 5, 2));
        try {
            TypefaceSupport.getProgressionLastElement(0, 1, 0);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("Step is zero.", e.getMessage());
        }
    }

    @Test
    public void execSqlRunsAndCloses() {
        SQLiteDatabase db = SQLiteDatabase.create(null);
        TypefaceSupport.execSql(new DbConnection(db), "CREATE TABLE t (k TEXT)");
        TypefaceSupport.execSql(new DbConnection(db), "INSERT INTO t VALUES ('a')");
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(db, "t"));
        try {
            TypefaceSupport.execSql(new DbConnection(db), "INSERT INTO missing VALUES (1)");
            fail();
        } catch (SQLException expected) {
        }
        try {
            TypefaceSupport.throwSqlException("busy", 5);
            fail();
        } catch (SQLException e) {
            assertEquals("Error code: 5, message: busy", e.getMessage());
        }
    }

    @Test
    public void lineForOffsetAtLineBoundaries() {
        Layout layout = StaticLayout.Builder.obtain("ab\ncd", 0, 5, new TextPaint(), 1000).build();
        assertEquals(0, TypefaceSupport.getLineForOffset(layout, 3, true));
        assertEquals(1, TypefaceSupport.getLineForOffset(layout, 3, false));
        assertEquals(0, TypefaceSupport.getLineForOffset(layout, 1, true));
        assertEquals(1, TypefaceSupport.getLineForOffset(layout, 5, false));
    }

    @Test
    public void pointerDeltasAlongAnAxisAndRects() {
        long from = TypefaceSupport.packFloats(1f, 2f);
        long to = TypefaceSupport.packFloats(4f, -3f);
        PointerChange change = new PointerChange(0L, to, 0L, true, from, false, Collections.emptyList());
        assertEquals(TypefaceSupport.packFloats(3f, -5f), TypefaceSupport.positionChange(change, null, null, false));
        assertEquals(TypefaceSupport.packFloats(3f, 0f), TypefaceSupport.positionChange(change, Orientation.Horizontal, new PointerMode(1), false));
        assertEquals(TypefaceSupport.packFloats(0f, -5f), TypefaceSupport.positionChange(change, Orientation.Vertical, new PointerMode(2), false));
        assertTrue(TypefaceSupport.changedToDown(change));
        assertFalse(TypefaceSupport.changedToUp(change));
        change.consumed = true;
        assertEquals(0L, TypefaceSupport.positionChange(change, null, null, false));
        assertEquals(TypefaceSupport.packFloats(3f, -5f), TypefaceSupport.positionChange(change, null, null, true));
        Bounds rect = TypefaceSupport.rectOf(TypefaceSupport.packFloats(10f, 20f), TypefaceSupport.packFloats(5f, 7f));
        assertEquals(15f, rect.right, 0f);
        assertEquals(27f, rect.bottom, 0f);
    }

    @Test
    public void smallHelpers() {
        StringBuilder flags = new StringBuilder();
        TypefaceSupport.appendFlag(flags, "a");
        TypefaceSupport.appendFlag(flags, "b");
        assertEquals("a+b", flags.toString());
        assertEquals("PointerId(value=3)", TypefaceSupport.pointerIdToString(3));
        try {
            new TypefaceSupport() {
                public android.graphics.Typeface createFromFamilyEntry(Context c, FontFamilyEntry e, android.content.res.Resources r, int s) {
                    return null;
                }

                public android.graphics.Typeface createFromFontInfo(Context c, FontInfo[] f, int s) {
                    return null;
                }

                public android.graphics.Typeface createFromResourcesFontFile(Context c, android.content.res.Resources r, int id, String p) {
                    return null;
                }

                public Bounds createLayoutMetrics() {
                    return null;
                }
            }.createFromFontInfoWithFallback(RuntimeEnvironment.getApplication(), Collections.emptyList(), 0);
            fail();
        } catch (IllegalStateException e) {
            assertEquals("createFromFontInfoWithFallback must only be called on API 29+", e.getMessage());
        }
    }
}
