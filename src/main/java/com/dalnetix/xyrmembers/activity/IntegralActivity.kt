/*
 * Shows a member's points change records in a list that loads more pages as the user scrolls. The
 * member id is read from SPUtils under accGuId once in onCreate and sent with every page request.
 * When scrolling stops on the last row, another page is requested. Each reply rebuilds pointsList
 * from tempDatas, which holds only pages that came back full, plus the reply's rows, and only a
 * full page moves page forward.
 */
package com.dalnetix.xyrmembers.activity

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.adapter.IntegralAdapter
import com.dalnetix.xyrmembers.bean.PointsBean
import com.dalnetix.xyrmembers.net.Entity.PointsEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.util.SPUtils
import kotlinx.android.synthetic.main.activity_integral.*

//积分变动记录界面
class IntegralActivity : BaseActivity() {
    private var integralAdapter: IntegralAdapter? = null
    // This list is shared with the adapter; it is cleared and refilled in place, so the adapter
    // keeps the same reference.
    var pointsList = ArrayList<PointsBean>()
    private var pageSize: Int = 10//每页显示多少条
    private var page: Int = 1
    // Updated on every scroll and read when scrolling stops.
    private var lastVisibleItem: Int = 0
    var userUUID: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_integral)
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        title = ""
        userUUID = SPUtils.get("accGuId", "").toString()
        showIntegral()
    }

    fun showIntegral() {
        img_close.setOnClickListener {
            finish()
        }
        ry_integral.setOnClickListener {
            finish()
        }
        integralAdapter = IntegralAdapter(pointsList, this)
        val linearLayoutManager = LinearLayoutManager(this)
        rv_jfjl.layoutManager = linearLayoutManager
        rv_jfjl.adapter = integralAdapter
        rv_jfjl.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                when (newState) {
                    // Loads more only when the last visible row is the last adapter item; with 10
                    // items, index 9 must be visible.
                    RecyclerView.SCROLL_STATE_IDLE//停止滑动

                    -> if (lastVisibleItem + 1 == integralAdapter!!.getItemCount()) {
                        getMemberPointsList()
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()
            }
        })
        getMemberPointsList()
    }

    // Holds the rows of every full page received so far, in order.
    private var tempDatas = ArrayList<PointsBean>()
    fun getMemberPointsList() {//会员积分查询
        // A reply for a page that an earlier reply has already moved past is dropped.
        val asked = page
        RequestDao.getInstance().getMemberPointsList(page, pageSize, userUUID,
            object : CallBack<PointsEntity>() {
                override fun onSuccess(t: PointsEntity?) {
                    if (asked != this@IntegralActivity.page) return
                    // Rebuilding from tempDatas keeps rows from being duplicated when the same
                    // partial page is fetched again.
                    pointsList.clear()
                    if (tempDatas.size != 0) {
                        pointsList.addAll(tempDatas)
                    }
                    if (t!!.page != null) {
                        val page = t.page
                        val content = page.content
                        if (content != null && content.size > 0) {
                            pointsList.addAll(t.page.content)
                            // A partial page is shown but is not kept in tempDatas, and page does
                            // not advance, so its rows are replaced on the next fetch. With
                            // pageSize 10, page 1 returns 10 rows, tempDatas holds 10 and page
                            // becomes 2. Page 2 then returns 4 rows, the list shows 14 and page
                            // stays 2.
                            if (content.size == pageSize) {
                                tempDatas.addAll(content)
                                this@IntegralActivity.page = this@IntegralActivity.page + 1;
                            }
                        }
                        integralAdapter!!.notifyDataSetChanged()
                    }


                }

                // Failures are ignored and page is unchanged, so the next idle scroll on the last
                // row asks for the same page again.
                override fun onFail(e: Throwable?) {
                }
            })
    }

}
