/*
 * Shows one book's detail screen: it loads the book by id through the presenter and gives one
 * pager page to the preface and one to each chapter. Buttons open dialogs for the author, the
 * current page's translation and appreciation, and the table of contents, and a toolbar icon adds
 * or removes the book in a local collection table. initEventAndData reads the id, asks for data
 * and checks the table. The presenter then calls showDianJiDetails, which builds the pages and the
 * menu list and wires the collection toggle. The shared index ties every per-page action to the
 * page on screen.
 */
package com.bravalix.business.details.view

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.ViewPager
import android.view.View
import com.bravalix.R
import com.bravalix.base.CommonActivity
import com.bravalix.base.IntentExtraKeys
import com.bravalix.business.collection.bean.CollectionBean
import com.bravalix.business.collection.bean.CollectionEvent
import com.bravalix.business.details.bean.DianJiBean
import com.bravalix.business.details.contract.IDianJiDetailsContract
import com.bravalix.business.details.presenter.DianJiDetailsPresenter
import com.bravalix.data.MyDatabaseOpenHelper
import com.bravalix.utils.ViewAnimUtils
import com.bravalix.widget.ContentDialog
import com.bravalix.widget.VerticalViewPager
import com.umeng.socialize.UMShareAPI
import kotlinx.android.synthetic.main.activity_common_layout.*
import kotlinx.android.synthetic.main.activity_dianji_layout.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.db.delete
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.select

class DianJiActivity : CommonActivity<DianJiDetailsPresenter>(),
    View.OnClickListener,
    IDianJiDetailsContract.IView {

    /**
     * Position of the page on screen, set by onPageSelected; share, translation, appreciation and
     * the menu dialog all use it to pick their page.
     */
    private var index = 0
    /**
     * True when mId has a row in the collection table; it picks the toolbar icon and whether a tap
     * deletes or inserts.
     */
    private var mIsCollection = false
    private var authorContent = ""
    /**
     * fragments and mMuLuList are filled in step, so menu entry i is pager page i; a book with two
     * chapters gives three entries, with the preface at 0.
     */
    private var fragments: MutableList<DianJiDetailsFragment> = ArrayList()
    private var mMuLuList: MutableList<String> = ArrayList()
    private var mId = ""

    override fun getLayoutId(): Int {
        return R.layout.activity_dianji_layout
    }

    override fun createPresenter(): DianJiDetailsPresenter {
        return DianJiDetailsPresenter()
    }

    /**
     * Asks again with the same request code and id used on first load.
     */
    override fun reload(view: View) {
        super.reload(view)
        presenter!!.getDianJiData(101, mId)
    }

    override fun showMoreLL() {
        ViewAnimUtils.toggleVisibility(
            dianji_more_ll,
            dianji_more_ll.visibility != View.VISIBLE,
            ViewAnimUtils.getDuration()
        )
    }

    override fun initEventAndData() {
        // The id comes in as an Int but is kept as a string for queries and events; a missing
        // extra gives "0".
        mId = intent.getIntExtra(IntentExtraKeys.getIdKey(), 0).toString()
        presenter!!.getDianJiData(101, mId)
        // Tapping the pager toggles the more panel, the same as showMoreLL.
        dianji_vvpacs.setOnClickListener {
            ViewAnimUtils.toggleVisibility(
                dianji_more_ll,
                dianji_more_ll.visibility != View.VISIBLE,
                ViewAnimUtils.getDuration()
            )
        }

        // parseOpt yields null when no row matches, which leaves mIsCollection false.
        val bean = MyDatabaseOpenHelper.getInstance(this).use {
            select(MyDatabaseOpenHelper.TABLE_NAME)
                .whereSimple("id = ?", mId)
                .parseOpt { CollectionBean(HashMap(it)) }
        }
        mIsCollection = bean != null && bean.id == mId

        // Before the data arrives fragments is empty, so getOrNull makes a share tap do nothing.
        setToolbarMoreIv1(R.mipmap.toolbar_share_icon, View.OnClickListener { fragments.getOrNull(index)?.share() })

        dianji_author_rbtn.setOnClickListener(this)
        dianji_mulu_rbtn.setOnClickListener(this)
        dianji_shang_rbtn.setOnClickListener(this)
        dianji_yizhu_rbtn.setOnClickListener(this)

        dianji_vvpacs.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                index = position
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.dianji_author_rbtn -> {
                // authorContent stays empty until showDianJiDetails runs, so an early tap shows
                // the no-author message.
                if (authorContent.isEmpty()) {
                    displaySuccess("暂时没有作者信息")
                } else {
                    ContentDialog.show(this, "作 者", authorContent)
                }
            }
            R.id.dianji_yizhu_rbtn -> {
                // Null when there is no fragment at index, and it is then handled like an empty
                // translation.
                val translation = fragments.getOrNull(index)?.getTranslation()
                if (translation == null || translation.isEmpty()) {
                    displaySuccess("本章节暂时没有译文")
                } else {
                    ContentDialog.show(this, "译 文", translation)
                }
            }
            R.id.dianji_shang_rbtn -> {
                val appreciation = fragments.getOrNull(index)?.getAppreciation()
                if (appreciation == null || appreciation.isEmpty()) {
                    displaySuccess("本章节暂时没有赏析")
                } else {
                    ContentDialog.show(this, "赏 析", appreciation)
                }
            }
            R.id.dianji_mulu_rbtn -> {
                // The dialog highlights the current index; choosing an entry moves the pager,
                // whose listener then updates index.
                ContentDialog.showMenu(this, "目 录", mMuLuList, index) { position ->
                    dianji_vvpacs.currentItem = position
                }
            }
        }
    }

    override fun showDianJiDetails(data: DianJiBean) {
        authorContent = data.tb_author.cont
        val nameStr = data.tb_book.nameStr
        setBarTitle(nameStr.trim())

        // Clearing first keeps both lists aligned when data arrives again, for example after
        // reload.
        fragments.clear()
        mMuLuList.clear()
        fragments.add(DianJiDetailsFragment.newInstance(data.tb_book.cont))
        mMuLuList.add("前言")
        for (bookview in data.tb_bookviews.bookviews) {
            fragments.add(DianJiDetailsFragment.newInstance(bookview.id.toString(), bookview.nameStr))
            mMuLuList.add(bookview.nameStr)
        }

        // The adapter is rebuilt on each delivery; it reads the shared fragments list, so the list
        // must not change while the adapter is in use.
        dianji_vvpacs.adapter = object : FragmentPagerAdapter(supportFragmentManager) {
            override fun getItem(position: Int): Fragment? {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }
        }

        // The starting icon reflects the lookup done in initEventAndData; the listener flips the
        // flag and the icon after each change succeeds.
        setToolbarMoreIv2(
            if (mIsCollection)
                R.mipmap.details_collectioned
            else
                R.mipmap.details_collection,
            View.OnClickListener {
                if (mIsCollection) {
                    var deleted = -1
                    MyDatabaseOpenHelper.getInstance(this@DianJiActivity).use {
                        // The {userID} placeholder in the where clause is bound to mId through the
                        // named argument.
                        deleted = this.delete( // 删除数据
                            tableName = MyDatabaseOpenHelper.TABLE_NAME,
                            whereClause = "id = {userID}",
                            args = *arrayOf("userID" to mId)
                        )
                    }
                    // On success the event is posted with 2, and a successful insert posts 1, so
                    // listeners can tell removal from addition for this id.
                    if (deleted != -1) {
                        displaySuccess("取消收藏")
                        mIsCollection = false
                        mToolbarMoreIv2.setImageResource(R.mipmap.details_collection)
                        EventBus.getDefault().post(CollectionEvent(mId, 2))
                    } else {
                        displaySuccess("取消失败")
                    }
                } else {
                    var rowId = -1L
                    MyDatabaseOpenHelper.getInstance(this@DianJiActivity).use {
                        // Anko's insert returns the new row id, or -1 when the insert fails.
                        rowId = this.insert(
                            MyDatabaseOpenHelper.TABLE_NAME,
                            "id" to mId,
                            "title" to data.tb_book.nameStr,
                            "content" to data.tb_book.cont,
                            "type" to "典籍"
                        )
                    }
                    if (rowId != -1L) {
                        displaySuccess("收藏成功")
                        mIsCollection = true
                        mToolbarMoreIv2.setImageResource(R.mipmap.details_collectioned)
                        EventBus.getDefault().post(CollectionEvent(mId, 1))
                    } else {
                        displaySuccess("收藏失败")
                    }
                }
            }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes results on to the Umeng share SDK so that share flows begun from the pages can
        // finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
