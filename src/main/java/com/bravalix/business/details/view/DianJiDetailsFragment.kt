/*
 * Shows one page of a book in a lazily loaded fragment. A preface passed in the arguments is shown
 * at once. Otherwise the title comes from the name argument, and the chapter text arrives through
 * showDianJiDetails after the presenter loads it with task id 101. The chapter's yiwen and shangxi
 * are kept for the host to read later through the getters, and share captures the scroll view as a
 * picture.
 */
package com.bravalix.business.details.view

import android.os.Bundle
import android.text.Html
import android.view.View
import com.baiju.bjlib.mvp.base.AbstractLazyFragment
import com.baiju.bjlib.mvp.network.AbstractNetWorkActivity
import com.bravalix.R
import com.bravalix.business.details.bean.DianJiBean
import com.bravalix.business.details.contract.IDianJiDetailsContract
import com.bravalix.business.details.presenter.DianJiDetailsPresenter
import com.bravalix.share.ShareManager
import com.bravalix.utils.DateUtil
import kotlinx.android.synthetic.main.fragment_dianji_details_layout.view.*

/**
 * One page of a book: the preface given to it, or a chapter it loads from bookv.aspx by id.
 */
class DianJiDetailsFragment : AbstractLazyFragment<DianJiDetailsPresenter>(), IDianJiDetailsContract.IView {
    // Both stay null until showDianJiDetails receives a chapter, so on a preface page the getters
    // return null.
    private var translation: String? = null
    private var appreciation: String? = null

    companion object {
        private const val PREFACE = "preface"
        private const val ID = "id"
        private const val NAME = "name"

        /**
         * The two factories pick the mode by the arguments they set: PREFACE alone, or ID and
         * NAME.
         */
        fun newInstance(preface: String) = DianJiDetailsFragment().apply {
            arguments = Bundle().apply { putString(PREFACE, preface) }
        }

        fun newInstance(id: String, name: String) = DianJiDetailsFragment().apply {
            arguments = Bundle().apply { putString(ID, id); putString(NAME, name) }
        }
    }

    override fun createPresenter(): DianJiDetailsPresenter {
        return DianJiDetailsPresenter()
    }

    override fun onLoadUI(): View? {
        mVsContent.layoutResource = R.layout.fragment_dianji_details_layout
        val root = mVsContent.inflate()
        // Calls the host's showMoreLL. The cast requires the host to be an AbstractNetWorkActivity
        // and throws ClassCastException otherwise.
        root.dianji_details_content_tv.setOnClickListener { (activity as AbstractNetWorkActivity<*>).showMoreLL() }
        val preface = arguments?.getString(PREFACE)
        // A non-null preface wins even if an id was also given. showContentView is called here
        // because no request is made.
        if (preface != null) {
            root.dianji_details_title_tv.text = "前言"
            root.dianji_details_content_tv.text = Html.fromHtml(preface).trim()
            showContentView()
        } else {
            root.dianji_details_title_tv.text = arguments?.getString(NAME)
            // A missing id is still sent, as an empty string, rather than skipping the request.
            presenter.getDianJiDetailsData(101, arguments?.getString(ID) ?: "")
        }
        return root
    }

    // Repeats the same request as onLoadUI, with the same task id and id argument.
    override fun reload(v: View?) {
        presenter.getDianJiDetailsData(101, arguments?.getString(ID) ?: "")
    }

    override fun showDianJiDetails(data: DianJiBean) {
        // An answer without tb_bookview returns early and leaves the text and the stored
        // translation and appreciation unchanged.
        val chapter = data.tb_bookview ?: return
        mView.dianji_details_content_tv.text = Html.fromHtml(chapter.cont ?: "").trim()
        translation = chapter.yiwen
        appreciation = chapter.shangxi
    }

    fun share() {
        ShareManager.instance.share(mActivity, "", DateUtil.captureView(mView.dianji_details_sv))
    }

    fun getTranslation() = translation

    fun getAppreciation() = appreciation
}
