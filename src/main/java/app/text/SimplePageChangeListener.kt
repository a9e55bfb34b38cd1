/*
 * Gives empty scroll callbacks, so subclasses need only implement onPageSelected.
 */
package app.text

import androidx.viewpager.widget.ViewPager

abstract class SimplePageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {}
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
}
