/*
 * Shows one poem: it reads the poem id from the intent, asks the presenter for details, and fills
 * the title, text and author line when showShiDetails is called back, keeping the author,
 * translation and appreciation texts for the buttons. The favourite state is read from the local
 * database at start; the toolbar button set in showShiDetails inserts or deletes the row and posts
 * a CollectionEvent. Recitation is built on first request: a MediaPlayer streams the audio, a
 * Timer moves the seek bar, and onPause, onResume and onDestroy pause, resume and release it. Font
 * size and background come from MMKV settings.
 */
package com.bravalix.business.details.view

import android.content.Intent
import android.media.MediaPlayer
import android.text.Html
import android.view.Gravity
import android.view.View
import android.widget.SeekBar
import com.bravalix.R
import com.bravalix.base.CommonActivity
import com.bravalix.base.IntentExtraKeys
import com.bravalix.share.ShareManager
import com.bravalix.business.collection.bean.CollectionBean
import com.bravalix.business.collection.bean.CollectionEvent
import com.bravalix.business.details.bean.ShiDetailsBean
import com.bravalix.business.details.contract.IShiDetailsContract
import com.bravalix.business.details.presenter.ShiDetailsPresenter
import com.bravalix.data.MyDatabaseOpenHelper
import com.bravalix.data.database
import com.bravalix.utils.DateUtil
import com.bravalix.utils.ThemeKeys
import com.bravalix.utils.ViewAnimUtils
import com.bravalix.widget.ContentDialog
import com.tencent.mmkv.MMKV
import com.umeng.socialize.UMShareAPI
import kotlinx.android.synthetic.main.activity_common_layout.*
import kotlinx.android.synthetic.main.activity_details_layout.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.db.classParser
import org.jetbrains.anko.db.delete
import org.jetbrains.anko.db.insert
import org.jetbrains.anko.db.parseOpt
import org.jetbrains.anko.db.select
import java.util.Timer
import java.util.TimerTask

/**
 *【诗文详情界面】
 */

class ShiDetailsActivity : CommonActivity<ShiDetailsPresenter>(), View.OnClickListener, IShiDetailsContract.IView {
    override fun createPresenter(): ShiDetailsPresenter {
        return ShiDetailsPresenter()
    }

    /**
     * Sends the same request as initEventAndData, with the same arguments.
     */
    override fun reload(view: View) {
        mPresenter.getShiDetailsData(101, poemId)
    }

    /**
     * Null until initSound builds it; once set, initSound builds nothing more and details_ll also
     * toggles the player panel.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var timer: Timer? = null
    /**
     * While true, timer ticks leave the bar alone so the thumb is not pulled back under the user's
     * finger.
     */
    private var isSeeking = false//是否拖动进度条
    private var isCollected = false//是否收藏
    private var resumePlay = false//离开界面时是否在播放
    /**
     * These three stay empty until showShiDetails fills them; an empty one makes its button show a
     * notice instead of a dialog.
     */
    private var authorContent = ""
    private var translation = ""
    private var appreciation = ""
    private var soundId = ""//音频文件id
    private var langSongAuthorPy = ""//朗诵者拼音
    private var poemId = ""//诗文的id

    override fun getLayoutId(): Int {
        return R.layout.activity_details_layout
    }

    override fun initEventAndData() {
        //诗文id
        poemId = intent.getIntExtra(IntentExtraKeys.POEM_ID, 0).toString()
        mPresenter.getShiDetailsData(101, poemId)
        details_ll.setOnClickListener(this)
        details_yong_rbtn.setOnClickListener(this)
        details_yizhu_rbtn.setOnClickListener(this)
        details_shang_rbtn.setOnClickListener(this)
        details_author_rbtn.setOnClickListener(this)
        // The shared image is a capture of the scroll view holding the poem.
        setToolbarMoreIv1(R.mipmap.toolbar_share_icon, View.OnClickListener {
            ShareManager.instance.share(this, "", DateUtil.captureView(details_horizontal_sv))
        }) //分享

        //检查是否已经收藏
        val collectionBean: CollectionBean? = database.use {
            // parseOpt gives null when no row has this id.
            select(MyDatabaseOpenHelper.TABLE_NAME)
                .whereSimple("id = ?", poemId)
                .exec { parseOpt(classParser<CollectionBean>()) }
        }

        // With no row the left side is null, so isCollected is false; only a row whose id equals
        // poemId sets it true.
        isCollected = collectionBean?.id == poemId


        //设置字体大小
        val fontSizeStr = MMKV.defaultMMKV().decodeString(ThemeKeys.FONT_SIZE_TAG, "15")
        // A stored value that is not a number, such as "abc", falls back to 15f, the same as the
        // default.
        val fontSize = fontSizeStr.toFloatOrNull() ?: 15f
        details_content_tv.textSize = fontSize
        //设置皮肤
        val currentTheme = MMKV.defaultMMKV().decodeString(ThemeKeys.SKIN_TAG, "无")
        // Any other value, including the default, gives the plain background colour.
        when (currentTheme) {
            "背景一" -> details_horizontal_sv.setBackgroundResource(R.mipmap.detail_01)
            "背景二" -> details_horizontal_sv.setBackgroundResource(R.mipmap.detail_02)
            "背景三" -> details_horizontal_sv.setBackgroundResource(R.mipmap.detail_03)
            else -> details_horizontal_sv.setBackgroundColor(resources.getColor(R.color.base_bg_color))
        }
    }

    override fun onClick(v: View?) {
        // A null view has a null id and matches no branch.
        when (v?.id) {
            R.id.details_author_rbtn -> { //作者
                if (authorContent.isEmpty()) {
                    displaySuccess("暂时没有作者信息")
                    return
                }
                ContentDialog.show(this, "作 者", authorContent)
            }
            R.id.details_yizhu_rbtn -> { //译注
                if (translation.isEmpty()) {
                    displaySuccess("本文暂时没有译文")
                    return
                }
                ContentDialog.show(this, "译 文", translation)

            }
            R.id.details_shang_rbtn -> { //赏析
                if (appreciation.isEmpty()) {
                    displaySuccess("本文暂时没有赏析")
                    return
                }
                ContentDialog.show(this, "赏 析", appreciation)
            }
            R.id.details_yong_rbtn -> { //朗诵
                initSound()
            }
            R.id.details_ll -> { //点击切换更多菜单的显示
                // The flag is the target state: show when currently hidden, hide otherwise.
                ViewAnimUtils.toggleVisibility(
                    details_more_ll,
                    details_more_ll.visibility != View.VISIBLE,
                    ViewAnimUtils.getDuration()
                )
                //是否已初始化朗诵
                if (mediaPlayer != null) {
                    // Until initSound has built the player, only the menu toggles; after that the
                    // player panel toggles with it.
                    ViewAnimUtils.toggleVisibility(
                        details_yong_rl,
                        details_yong_rl.visibility != View.VISIBLE,
                        ViewAnimUtils.fadeDuration
                    )

                }
            }
        }

    }

    /**
     * 显示诗的详情
     */
    override fun showShiDetails(data: ShiDetailsBean) {
        details_title_tv.text = data.tb_gushiwen.nameStr //标题
        authorContent = data.tb_author.cont
        //译文
        translation = data.tb_fanyis?.fanyis?.firstOrNull()?.cont ?: ""
        appreciation = data.tb_shangxis?.shangxis?.firstOrNull()?.cont ?: ""
        soundId = data.tb_gushiwen.idnew //音频文件id
        langSongAuthorPy = data.tb_gushiwen.langsongAuthorPY//朗诵者拼音

        var content = data.tb_gushiwen.cont
        val type = data.tb_gushiwen.type //诗歌的类型
        // For 诗 and 词 the text is centred and a break is added after each 。；？！ and closing
        // parenthesis, so "床前明月光，疑是地上霜。" becomes "…霜。<br/>". Existing "<br />" tags (with a space)
        // and paragraph tags are then stripped, so only the added breaks remain.
        if (type == "诗" || type == "词") { //诗歌
            details_content_tv.gravity = Gravity.CENTER
            //换行
            content = content.replace("。", "。<br/>").replace("；", "；<br/>")
                .replace("？", "？<br/>").replace(")", ")<br/>")
                .replace("！", "！<br/>").replace("<br />", "").replace("</p>", "")
                .replace("<p>", "")
        } else {
            details_content_tv.gravity = Gravity.LEFT
        }
        // trim drops the line break that the last sentence's added break would leave at the end.
        details_content_tv.text = Html.fromHtml(content).trim()

        //朝代和作者
        details_author_tv.text = data.tb_gushiwen.chaodai.trim() + "·" + data.tb_gushiwen.author.trim()

        //收藏
        setToolbarMoreIv2(
            if (isCollected) R.mipmap.details_collectioned else R.mipmap.details_collection,
            View.OnClickListener {
                // The listener reads isCollected at click time, so each tap switches between
                // delete and insert; the icon is chosen once here and then changed only on
                // success.
                if (isCollected) { //取消收藏
                    val result = database.use {
                        delete(
                            MyDatabaseOpenHelper.TABLE_NAME,
                            "id = {userID}",
                            "userID" to poemId
                        )
                    }
                    if (result != -1) {
                        displaySuccess("取消收藏")
                        isCollected = false
                        mToolbarMoreIv2.setImageResource(R.mipmap.details_collection)
                        // Code 2 marks a removal; the insert path posts 1.
                        EventBus.getDefault().post(CollectionEvent(poemId,2))
                    } else {
                        displaySuccess("取消失败")
                    }
                } else {//收藏
                    val result: Long = database.use {
                        // The stored content is the raw text, not the line-broken version built
                        // above, and every row gets the type "诗词".
                        insert(
                            MyDatabaseOpenHelper.TABLE_NAME, "id" to poemId,
                            "title" to data.tb_gushiwen.nameStr, "content" to data.tb_gushiwen.cont,
                            "type" to "诗词"
                        )
                    }

                    // SQLite insert returns -1 on failure, otherwise the new row id.
                    if (result != -1L) {
                        displaySuccess("收藏成功")
                        isCollected = true
                        mToolbarMoreIv2.setImageResource(R.mipmap.details_collectioned)
                        EventBus.getDefault().post(CollectionEvent(poemId,1))
                    } else {
                        displaySuccess("收藏失败")
                    }

                }
            }
        )

    }

    /**
     * 初始化朗诵音频
     */
    fun initSound() {
        // Without the reciter pinyin no audio path can be built, so no player is created.
        if (langSongAuthorPy.isEmpty()) {
            displaySuccess("暂无朗诵")
            return
        }
        //初始化播放器
        if (mediaPlayer == null) {
            // Everything below runs once per player; later calls find mediaPlayer set and do
            // nothing.
            mediaPlayer = MediaPlayer()
            ViewAnimUtils.toggleVisibility(
                details_yong_rl,
                details_yong_rl.visibility != View.VISIBLE,
                ViewAnimUtils.fadeDuration
            )
            mediaPlayer?.setDataSource("https://song.gushiwen.org/song/$langSongAuthorPy/$soundId.mp3")
            // prepareAsync returns at once; playback starts in the prepared listener, which also
            // swaps the spinner for the play button.
            mediaPlayer?.prepareAsync()
            mediaPlayer?.setOnPreparedListener {
                details_start_ibtn.visibility = View.VISIBLE
                loading_progress.visibility = View.GONE
                mediaPlayer?.start()
                // The bar's maximum is the duration in milliseconds, the same unit currentPosition
                // and seekTo use, so progress maps straight to a play position.
                details_sound_sb.max = mediaPlayer?.duration ?: 0
                details_start_ibtn.setImageResource(R.mipmap.sound_stop)
            }

            //播放完成后
            mediaPlayer?.setOnCompletionListener {
                details_start_ibtn.setImageResource(R.mipmap.sound_start) //播放图标
            }
            // Returning false means the player then calls the completion listener, which resets
            // the play icon.
            mediaPlayer?.setOnErrorListener { mp, what, extra ->
                displaySuccess("播放错误")
                mediaPlayer?.reset()
                return@setOnErrorListener false
            }
            //开始暂停
            details_start_ibtn.setOnClickListener {
                // The icon shows what the next tap will do: the start icon while paused, the stop
                // icon while playing.
                if (mediaPlayer?.isPlaying == true) { //暂停
                    details_start_ibtn.setImageResource(R.mipmap.sound_start) //播放图标
                    mediaPlayer?.pause()
                } else {//开始
                    mediaPlayer?.start()
                    details_start_ibtn.setImageResource(R.mipmap.sound_stop)
                }
            }

            //进度条滑动
            details_sound_sb.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {

                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    isSeeking = true
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // The seek happens only on release, using the thumb position in milliseconds;
                    // clearing isSeeking afterwards lets the ticks move the bar again.
                    mediaPlayer?.seekTo(seekBar.progress)
                    isSeeking = false
                }

            })
            //定时器-更新进度条
            timer = Timer()
            // Ticks start at once and repeat every 10 ms on the timer's own thread.
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    if (isSeeking) { //拖动进度条
                        return
                    }
                    // The activity lock is the one onDestroy holds while it cancels the timer and
                    // releases the player.
                    synchronized(this@ShiDetailsActivity) { details_sound_sb.progress = mediaPlayer?.currentPosition ?: 0 }

                }

            }, 0, 10)
        }
    }


    /**
     * The timer is cancelled first, and a tick already running holds the lock, so no tick reads
     * the released player.
     */
    override fun onDestroy() {
        synchronized(this) {
            timer?.cancel()
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
        }
        super.onDestroy()
    }

    override fun onPause() {
        // Playback pauses while the screen is not in front, and resumes only if it was paused here.
        resumePlay = mediaPlayer?.isPlaying == true
        // resumePlay is recomputed on every pause, so a player the user had paused stays paused on
        // return.
        if (resumePlay) {
            mediaPlayer?.pause()
        }
        super.onPause()
    }

    override fun onResume() {
        if (resumePlay) {
            mediaPlayer?.start()
        }
        super.onResume()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results are also passed to the share SDK so it receives the outcome of screens
        // it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }
}
