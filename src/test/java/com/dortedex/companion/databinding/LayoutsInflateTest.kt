package com.dortedex.companion.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * Every layout of src/main/res/layout inflates with the app's resources under a Material theme;
 * a data-binding layout carries its own "layout/<name>_0" root tag and, once the app's mapper is in
 * the build, binds through DataBindingUtil. Layouts naming views of parts not yet in the build are
 * counted, not inflated, and so are layouts that host a fragment by name (their activity's test does).
 */
@RunWith(RobolectricTestRunner::class)
class LayoutsInflateTest {

    @Test
    fun everyLayoutInflatesAndBinds() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val context = ContextThemeWrapper(activity, com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        val inflater = activity.layoutInflater.cloneInContext(context)
        val mapperInBuild = inBuild("androidx.databinding.DataBinderMapperImpl")
        val names = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.sorted()
        var inflated = 0
        var bound = 0
        for (name in names) {
            val id = context.resources.getIdentifier(name, "layout", context.packageName)
            assertTrue("no id for layout $name", id != 0)
            val missing = viewClasses(name).filter { it.startsWith("com.dortedex.") && !inBuild(it) }
            if (missing.isNotEmpty() || hostsFragment(name)) continue
            val root: View = inflater.inflate(id, FrameLayout(context), false)
            inflated++
            val tag = root.tag as? String ?: continue
            if (!tag.startsWith("layout/")) continue
            assertEquals("layout/${name}_0", tag)
            if (mapperInBuild) {
                val binding: ViewDataBinding? = DataBindingUtil.bind(root)
                assertNotNull("no binding for $name", binding)
                bound++
            }
        }
        assertTrue("only $inflated of ${names.size} layouts inflated", inflated >= 40)
        if (mapperInBuild) assertTrue(bound > 0)
    }

    /** The organisation-name page binds with no view model, or with it set back to null, as its binding documents. */
    @Test
    fun organisationNameBindsWithoutViewModel() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val context = ContextThemeWrapper(activity, com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar)
        val binding = FragmentInstallationSetOrganisationNameBinding.inflate(activity.layoutInflater.cloneInContext(context))
        binding.executePendingBindings()
        binding.organisationNameViewModel = null
        binding.executePendingBindings()
        assertEquals("", binding.alertText.text.toString())
    }

    /** The view classes a layout names, with those of the layouts it includes. */
    private fun viewClasses(name: String): Set<String> {
        val xml = File("src/main/res/layout/$name.xml").readText()
        return Regex("<([a-z][\\w.]*\\.[A-Z]\\w*)").findAll(xml).map { it.groupValues[1] }.toSet() +
            Regex("layout=\"@layout/(\\w+)\"").findAll(xml).flatMap { viewClasses(it.groupValues[1]) }
    }

    private fun hostsFragment(name: String): Boolean =
        Regex("<(fragment|androidx\\.fragment\\.app\\.FragmentContainerView)\\b[^>]*android:name=")
            .containsMatchIn(File("src/main/res/layout/$name.xml").readText())

    private fun inBuild(className: String): Boolean =
        try {
            Class.forName(className, false, javaClass.classLoader)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
}
