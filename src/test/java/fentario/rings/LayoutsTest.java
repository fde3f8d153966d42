/*
 * Checks that the app's own layouts inflate and that every generated view-binding class can build
 * its views, both under a prepared Robolectric activity. The layout test walks the fields of
 * R.layout, skips any layout that has no XML file under src/main/res/layout, and inflates the rest
 * into a throwaway FrameLayout. The binding test lists the compiled classes in the databinding
 * package and builds each one through its static inflate or bind method. Both tests collect every
 * failure with its root cause and assert once at the end, so one run reports every broken layout
 * or binding.
 */
package fentario.rings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import fentario.mchatcore.gamification.model.Prizes;
import fentario.mchatcore.ui.gamification.model.PrizeCache;

/**
 * Every layout of the app inflates, and each view-binding class of the build inflates its layout and
 * finds there every view that it binds.
 * It runs under the app's own Application, against the backend stand-in, with what the app holds
 * before its screens show: the settings that point it at the backend, and the wheel's prizes.
 */
public class LayoutsTest extends AppTestBase {
    @Test
    public void everyLayoutInflates() throws Exception {
        // The prize cache is filled and an activity is fully set up before inflating, so views
        // that read either of them at inflation time find them ready.
        FragmentActivity activity = prepareApp();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<>();
        // The path is relative to the working directory, so the test must run from the module's
        // directory; the isDirectory assertion makes a wrong directory fail instead of silently
        // skipping every layout.
        File appLayouts = new File("src/main/res/layout");
        assertTrue(appLayouts.isDirectory());
        // R.layout also carries the layouts of libraries merged into the app's resources; the file
        // check below keeps only the ones this module defines.
        for (Field field : R.layout.class.getFields()) {
            // The libraries' own layouts are inflated by the libraries, under their themes and parents.
            if (!new File(appLayouts, field.getName() + ".xml").exists()) {
                continue;
            }
            try {
                try {
                    // attachToRoot false gives the root layout params from the FrameLayout without
                    // adding it, which is how most of the app's layouts are used.
                    inflater.inflate(field.getInt(null), new FrameLayout(activity), false);
                } catch (InflateException e) {
                    // String.valueOf turns a null message into "null", so an exception without a
                    // message is rethrown rather than causing a NullPointerException.
                    if (!String.valueOf(e.getMessage()).contains("merge")) {
                        throw e;
                    }
                    // A <merge> layout adds its views to the parent that the code gives it.
                    inflater.inflate(field.getInt(null), new FrameLayout(activity), true);
                }
            } catch (RuntimeException e) {
                // Failures are collected rather than thrown, so one broken layout does not hide
                // the others; each stack trace goes to stderr for diagnosis.
                failures.add(field.getName() + ": " + rootCause(e));
                System.err.println("layout " + field.getName() + " failed:");
                e.printStackTrace();
            }
        }
        assertEquals("layouts that failed: " + String.join("\n", failures), 0, failures.size());
    }

    @Test
    public void everyBindingFindsItsViewsInItsLayout() throws Exception {
        FragmentActivity activity = prepareApp();
        LayoutInflater inflater = LayoutInflater.from(activity);
        List<String> failures = new ArrayList<>();
        // An empty list would let the loop pass without checking anything, so it is rejected
        // first.
        List<Class<?>> bindings = bindingClasses();
        assertFalse(bindings.isEmpty());
        for (Class<?> binding : bindings) {
            try {
                // A binding that cannot find a view it binds throws while inflating, and that
                // exception is recorded below.
                ViewBinding result = inflate(binding, inflater, new FrameLayout(activity));
                assertNotNull(result.getRoot());
            } catch (InvocationTargetException | RuntimeException e) {
                failures.add(binding.getSimpleName() + ": " + rootCause(e));
                System.err.println("binding " + binding.getSimpleName() + " failed:");
                e.printStackTrace();
            }
        }
        assertEquals("bindings that failed: " + failures, 0, failures.size());
    }

    private static FragmentActivity prepareApp() {
        // The wheel's six prizes, which the app loads before it shows the wheel.
        List<Prizes> prizes = new ArrayList<>();
        // Six prizes with values that differ by index; for example i = 3 gives "prize 3", 0, 300,
        // 3, 7 (odd index), 0, 3.
        for (int i = 0; i < 6; i++) {
            prizes.add(new Prizes("prize " + i, 0, 100 * i, i, i % 2 == 0 ? 2 : 7, 0, i));
        }
        PrizeCache.INSTANCE.update(prizes);
        // setup() takes the activity through create, start and resume, so the inflater gets a
        // themed, running context.
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static ViewBinding inflate(Class<?> binding, LayoutInflater inflater, ViewGroup parent)
            throws Exception {
        // The three-argument inflate is tried first and is passed attachToRoot false, which leaves
        // the binding's root outside the parent.
        for (Method method : binding.getMethods()) {
            if (method.getName().equals("inflate") && method.getParameterCount() == 3) {
                return (ViewBinding) method.invoke(null, inflater, parent, false);
            }
        }
        // Bindings whose layout has a merge root only offer the two-argument inflate, which
        // attaches the views to the parent it is given.
        for (Method method : binding.getMethods()) {
            if (method.getName().equals("inflate") && method.getParameterCount() == 2) {
                return (ViewBinding) method.invoke(null, inflater, parent);
            }
        }
        // A binding of an included layout only binds: inflate the layout that its name gives.
        String name = binding.getSimpleName().replaceAll("Binding$", "").toLowerCase(Locale.ROOT);
        // If no name matches, the layout stays 0, so the inflation below throws and the caller
        // records this binding as a failure; if several names match, the last one wins.
        int layout = 0;
        for (Field field : R.layout.class.getFields()) {
            if (field.getName().replace("_", "").equals(name)) {
                layout = field.getInt(null);
            }
        }
        View root;
        try {
            root = inflater.inflate(layout, parent, false);
        } catch (InflateException mergeRoot) {
            root = inflater.inflate(layout, parent, true);
        }
        // bind looks up every bound view inside the inflated root and throws if one is missing,
        // which is the check this test exists for.
        return (ViewBinding) binding.getMethod("bind", View.class).invoke(null, root);
    }

    private static List<Class<?>> bindingClasses() throws Exception {
        // The binding classes are found by listing a class-path directory, so the compiled classes
        // must be plain files and not entries inside a jar.
        URL dir = LayoutsTest.class.getClassLoader().getResource("fentario/rings/databinding");
        List<Class<?>> classes = new ArrayList<>();
        for (String name : new File(dir.toURI()).list()) {
            // Only top-level names ending in "Binding.class" are kept, so nested or synthetic
            // classes such as Foo$1.class are left out.
            if (name.endsWith("Binding.class")) {
                classes.add(Class.forName("fentario.rings.databinding." + name.replace(".class", "")));
            }
        }
        return classes;
    }
}
