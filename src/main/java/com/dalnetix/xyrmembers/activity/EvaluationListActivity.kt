/*
 * Shows a service's reviews in a RecyclerView that loads page by page: the first page is fetched
 * on creation and the next one whenever scrolling stops on the last row. Each response rebuilds
 * the displayed list from the saved full pages plus the page just received. The same response also
 * sets the overall rating bar and the review count.
 */
package com.dalnetix.xyrmembers.activity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.adapter.EvaluationAdapter
import com.dalnetix.xyrmembers.bean.EvaluateBean
import com.dalnetix.xyrmembers.net.Entity.EvaluateEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao

import per.wsj.library.AndRatingBar

class EvaluationListActivity : BaseActivity() {
    var service_uuid = ""
    /**
     * The same list object is handed to the adapter, and each response clears and refills it in
     * place.
     */
    var evaluatelist = ArrayList<EvaluateBean>()
    private var evaluationAdapter: EvaluationAdapter? = null
    /**
     * A 1-based page number sent with the next request; it advances only after a full page
     * arrives.
     */
    private var page = 1
    private var pageSize = 10
    private var lastVisibleItem = 0
    /**
     * Holds only pages that came back full; a short last page is shown but not kept here.
     */
    private var tempDatas = ArrayList<EvaluateBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_evaluation_list)
        service_uuid = intent.getStringExtra("service_uuid")
        intView()
    }

    fun intView() {
        findViewById<TextView>(R.id.tv_title).text = "评价列表"
        findViewById<ImageView>(R.id.img_back)
            .setOnClickListener {
                finish()
            }
        evaluationAdapter = EvaluationAdapter(evaluatelist, this)
        val linearLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rv_evaluation).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.rv_evaluation).adapter = evaluationAdapter
        findViewById<RecyclerView>(R.id.rv_evaluation).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // lastVisibleItem + 1 equal to itemCount means the final row is on screen; with 20
                // rows that is position 19.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == evaluationAdapter!!.itemCount) {
                    getServiceEvaluate()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
            }
        })
        getServiceEvaluate()
    }

    fun getServiceEvaluate() {
        RequestDao.getInstance().getServiceEvaluate(page, pageSize, service_uuid, object : CallBack<EvaluateEntity>() {
            override fun onFail(throwable: Throwable) {
            }

            override fun onSuccess(t: EvaluateEntity?) {
                evaluatelist.clear()
                if (tempDatas.size != 0) {
                    evaluatelist.addAll(tempDatas)
                }
                if (t!!.page != null) {
                    // This local shadows the page counter field, which is why the increment below
                    // names the activity explicitly.
                    val page = t.page
                    if (page.content != null && page.content.size > 0) {
                        evaluatelist.addAll(page.content)
                        // For 23 reviews, pages 1 and 2 each return 10 rows, which are saved and
                        // move page to 3. Page 3 returns 3 rows, which are shown after the saved
                        // 20 but not saved. Scrolling to the end again refetches page 3 and
                        // rebuilds 20 + 3 rows instead of duplicating them.
                        if (page.content.size == pageSize) {
                            tempDatas.addAll(page.content)
                            this@EvaluationListActivity.page++
                        }
                    }
                    findViewById<AndRatingBar>(R.id.rb_Evaluation).setRating(t.result.toFloat())
                    findViewById<TextView>(R.id.tv_count).text = "（${page.totalElements}条评论）"
                    // The list is refreshed only when the response carries a page object;
                    // otherwise the screen keeps its previous rows.
                    evaluationAdapter!!.notifyDataSetChanged()
                }
            }
        })
    }
}
