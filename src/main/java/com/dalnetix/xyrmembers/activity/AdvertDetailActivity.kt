/*
 * Shows one advert's details. onCreate reads the "ad_uuid" extra and asks RequestDao for that
 * advert. On success, the first item of the returned page goes into advertBean, and intView fills
 * the title, the formatted time and the HTML body from it. advertBean stays null until that
 * callback, and intView dereferences it, so intView must only run after a non-empty page arrives.
 * inWebView is a separate path that renders an HTML string in a WebView with JavaScript, zoom and
 * single-column layout.
 */
package com.dalnetix.xyrmembers.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.bean.AdvertBean
import com.dalnetix.xyrmembers.net.Entity.AdvertEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.net.utils.DateUtils
import com.dalnetix.xyrmembers.util.HtmlImageGetter
import com.dalnetix.xyrmembers.util.L
import com.dalnetix.xyrmembers.util.ToastCustom
import kotlinx.android.synthetic.main.activity_advert_detail.*

class AdvertDetailActivity : BaseActivity() {

    // This stays null until the first page item is stored, and every read in intView uses !!.
    var advertBean: AdvertBean? = null
    var ad_uuid = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_advert_detail)
        img_back.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                finish()
            }
        })
        tv_title.setText("活动详情")
        // The !! throws if the extra is missing, so any caller must put "ad_uuid" into the intent.
        ad_uuid = intent.getStringExtra("ad_uuid")!!
        getAdvertInfo()
    }


    // 文章详情
    fun getAdvertInfo() {
        RequestDao.getInstance()
                .getAdvertInfo(ad_uuid, object : CallBack<AdvertEntity?>() {
                    // The response must be non-null, because the log line dereferences it before
                    // the page check.
                    override fun onSuccess(t: AdvertEntity?) {
                        L.e("===" + t!!.page?.totalElements)
                        if (t!!.page != null) {
                            // A null or empty content list leaves the screen as it is, with only
                            // its title, and no message is shown.
                            t.page!!.content?.let {
                                if (it!!.size > 0) {
                                    advertBean = it!!.get(0)
                                    intView()
                                }
                            }
                        }
                    }

                    // On failure the screen keeps only its title and says so.
                    override fun onFail(e: Throwable?) {
                        ToastCustom.toast("请求失败，请稍后重试")
                    }
                })
    }

    fun intView() {
        tv_advertTile.setText(advertBean!!.ad_name.toString())
        // The add time goes in as text, with the pattern "yyyy-MM-dd HH:mm:ss", to
        // DateUtils.getString3Date, and the result is shown as is.
        tv_time.setText(DateUtils.getString3Date(advertBean!!.ad_addtime.toString(),"yyyy-MM-dd HH:mm:ss"))
        // ad_content is rendered as HTML in html_text, with an HtmlImageGetter built on this
        // activity and the same view for the images inside it.
        html_text.setHtml(advertBean!!.ad_content,
                HtmlImageGetter(
                        this,
                        html_text
                )
        )
    }

    private fun inWebView(desc: String) {
        webview_Info.getSettings().setDefaultTextEncodingName("utf-8")
        webview_Info.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)
        val webSettings = webview_Info.settings
        webSettings.javaScriptEnabled = true
        webSettings.setNeedInitialFocus(false)
        webSettings.setSupportZoom(true)
        webSettings.loadWithOverviewMode = true
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        webSettings.loadsImagesAutomatically = true
        webSettings.cacheMode = WebSettings.LOAD_DEFAULT
        // With a null base URL, relative links in desc have nothing to resolve against. The string
        // is loaded as UTF-8 "text/html" with no history URL.
        webview_Info.loadDataWithBaseURL(null, desc, "text/html", "utf-8", null)
    }

}
