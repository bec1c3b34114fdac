/*
 * Serves a fixed fragment list to a pager by index, and the page count is the size of that list.
 */
package com.edu.app.dzhen.adapter

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import java.util.ArrayList

class HomePagerAdapter(fm: FragmentManager?,
                       private var fragments: ArrayList<Fragment>,
                       private var titles: ArrayList<String>?) : FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        // A null titles list gives an empty title, but a list shorter than the fragments throws
        // for the missing positions.
        return titles?.get(position) ?:""
    }
}
