/*
 * Holds fixed label lists used as filter choices and turns any such list into filter items with a
 * selected flag. Callers pass one of these lists, or any other list, to getShaiXuanBean along with
 * the current choice.
 */
package com.bravalix.business.details.bean

import com.bravalix.business.home.bean.ShaiXuanItemBean

/**
 * A singleton, so each list is one shared mutable ArrayList; adding to or removing from one
 * changes it for every later caller.
 */
object ShaiXuanBean {
    val chaodaiList = arrayListOf("不限", "先秦", "两汉", "魏晋", "南北朝", "隋代", "唐代", "五代", "宋代", "金朝", "元代", "明代", "清代")
    val xingshi = arrayListOf("不限", "诗", "词", "曲", "文言文")
    val zhuti = arrayListOf("不限", "写景", "咏物", "春天", "夏天", "秋天", "冬天", "写雨", "写雪", "写风", "写花", "梅花", "荷花", "菊花", "柳树", "月亮", "山水", "写山", "写水", "长江", "黄河", "儿童", "写鸟", "写马", "田园", "边塞", "地名", "抒情", "爱国", "离别", "送别", "思乡", "思念", "爱情", "励志", "哲理", "闺怨", "悼亡", "写人", "老师", "母亲", "友情", "战争", "婉约", "豪放", "乐府", "民谣", "节日", "春节", "元宵节", "寒食节", "清明节", "端午节", "七夕节", "中秋节", "重阳节", "忧国忧民", "咏史怀古", "高中古诗", "古文观止", "小学文言文", "初中文言文", "高中文言文", "古诗十九首", "唐诗三百首", "古诗三百首", "宋词三百首")
    val buBie = arrayListOf("不限", "经部", "子部", "集部")
    val leiBie_jing = arrayListOf("诗", "书", "礼", "易", "乐", "春秋", "孝经", "四书", "小学", "五经总义")
    val leiBie_zi = arrayListOf("儒家", "道家", "释家", "兵家", "法家", "农家", "医家", "杂家", "术数", "艺术", "谱录", "类书", "小说家", "天文算法")
    val leiBie_shi = arrayListOf("正史", "编年", "杂史", "别史", "传记", "史钞", "载记", "时令", "地理", "职官", "政书", "目录", "史评", "记事本末", "诏令奏议")
    val leiBie_ji = arrayListOf("楚辞", "别集", "总集", "词曲", "诗文评")

    /**
     * Builds the filter items; an entry is selected when it is empty or equals [str].
     */
    fun getShaiXuanBean(str: String, list: ArrayList<String>): List<ShaiXuanItemBean> {
        val data = arrayListOf<ShaiXuanItemBean>()
        list.forEach {
            // Order follows the input. For example, str "词" with xingshi marks only the second
            // item selected, and a str matching no entry leaves none selected.
            data.add(ShaiXuanItemBean(it.isEmpty() || it == str, it))
        }
        return data
    }
}
