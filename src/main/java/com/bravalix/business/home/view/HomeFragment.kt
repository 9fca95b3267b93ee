/*
 * The home screen hosts three child list fragments in a ViewPager, with a ViewPagerIndicator
 * showing their titles. It has no presenter and shows its content at once. The selected page is
 * kept in currentPosition. That value hides the post button on the third page and chooses which
 * child receives shaiXuanJump. The children are built without arguments, so ClassicsListFragment
 * runs in its filter-event mode.
 */
package com.bravalix.business.home.view

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.ImageButton
import com.baiju.bjlib.mvp.base.AbstractLazyFragment
import com.baiju.bjlib.mvp.network.INetWorkView
import com.baiju.bjlib.mvp.network.NetWorkPresenter
import com.bravalix.R
import com.bravalix.business.search.view.SearchActivity
import com.bravalix.widget.ViewPagerIndicator

/**
 * 首页
 */
class HomeFragment : AbstractLazyFragment<NetWorkPresenter<INetWorkView>>(), INetWorkView {

    /**
     * With a null presenter, this fragment makes no network request of its own.
     */
    override fun createPresenter(): NetWorkPresenter<INetWorkView>? {
        return null
    }

    override fun onLoadUI(): View? {
        // 绑定主内容
        mVsContent.setLayoutResource(R.layout.fragment_home_layout)
        val root = mVsContent.inflate()
        setupViewPager()
        return root
    }

    private fun setupViewPager() {
        // No data is awaited, so the loading state is replaced with the inflated content right
        // away.
        loadService.showSuccess()
        val titles = arrayOf("诗词", "典籍", "视频")
        // Index order must match titles. Both onPageSelected's check for position 2 and the post
        // button's lookup depend on it.
        val fragments = arrayListOf<Fragment>(
                RecommendListFragment(),
                ClassicsListFragment(),
                VideoListFragment()
        )

        // 绑定指示器和viewPager
        val pagerTitles = mView.findViewById<ViewPagerIndicator>(R.id.mHomeVpi)
        pagerTitles.setViewPager(titles,mView.findViewById(R.id.mHomeVp))

        // 记录当前的pager
        var currentPosition = 0
        // 设置viewPager的适配器
        mView.findViewById<ViewPager>(R.id.mHomeVp).adapter = object :
            FragmentPagerAdapter(childFragmentManager) {
            override fun getItem(position: Int): Fragment? {
                return fragments[position]
            }

            override fun getCount(): Int {
                // The count comes from titles, so titles and fragments must be the same length. A
                // longer titles array would make getItem index past fragments.
                return titles.size
            }
        }

        mView.findViewById<ViewPager>(R.id.mHomeVp).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // The indicator gets the position and the fractional offset on every scroll step,
                // so it follows a swipe as it happens.
                mView.findViewById<ViewPagerIndicator>(R.id.mHomeVpi).scroll(position, positionOffset)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentPosition = position
                // On index 2, the third page, the post button is hidden. INVISIBLE keeps the
                // button's layout space, so the bar does not shift.
                if (position==2){
                    mView.findViewById<ImageButton>(R.id.home_post_iv).visibility = View.INVISIBLE
                }else{
                    mView.findViewById<ImageButton>(R.id.home_post_iv).visibility = View.VISIBLE
                }
            }
        })

        // 设置缓存页数
        mView.findViewById<ViewPager>(R.id.mHomeVp).offscreenPageLimit = titles.size

        // 设置点击事件
        mView.findViewById<ImageButton>(R.id.home_search_ib).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(activity, SearchActivity::class.java))
            }
        })

        // currentPosition starts at 0 and changes only in onPageSelected. Every child must be an
        // AbstractLazyFragment for this cast, and the position is passed on so
        // ClassicsListFragment can send it as HomeIndex.
        mView.findViewById<ImageButton>(R.id.home_post_iv).setOnClickListener {
            // Opens the filter of the list on the current page.
            (fragments[currentPosition] as AbstractLazyFragment<*>).shaiXuanJump(currentPosition)
        }

    }
}
