/*
 * Shows the user's service orders in status "4" as a paged list. It loads the first page whenever
 * the fragment becomes visible, and the next page when a scroll comes to rest on the last row.
 * intView resets all paging state, builds a fresh adapter over a new memberServiceList, and wires
 * each row's taps to either the evaluation screen or the order details screen, keyed by the row's
 * ssapp_uuid. getMemberServiceList_2 then requests page number page and rebuilds the shown list
 * from tempDatas, which holds every full page received, plus the new reply. The user id is read
 * from SPUtils before the first build.
 */
package com.dalnetix.xyrmembers.fragment

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.activity.EvaluationActivity
import com.dalnetix.xyrmembers.activity.OrderInfoActivity
import com.dalnetix.xyrmembers.adapter.ToEvaluationAdapter
import com.dalnetix.xyrmembers.bean.MemberServiceBean
import com.dalnetix.xyrmembers.net.Entity.MemberServiceEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.util.SPUtils
import com.dalnetix.xyrmembers.util.ToastCustom
import kotlinx.android.synthetic.main.fragment_toevaluation.*

class ToEvaluationFragment : BaseLazyFragment() {
    val mContext: Context get() = requireActivity()
    var memberServiceList = arrayListOf<MemberServiceBean>()
    // Read from SPUtils key accGuId on first visibility and sent with each list request.
    var userUUID=""
    // Next page to request; it only advances after a reply returns a full page of pageSize rows.
    private var page = 1
    private var pageSize = 10
    // Rows from every full page received so far; a short last page is shown but kept out of here,
    // so it is fetched again and replaced rather than duplicated.
    private var tempDatas = arrayListOf<MemberServiceBean>()
    // Index of the last row on screen, refreshed on each scroll and compared with itemCount to
    // detect the end of the list.
    private var lastVisibleItem = 0
    private var toEvaluationAdapter:ToEvaluationAdapter?=null

    override fun onFirstVisibleToUser() {
        userUUID = SPUtils.get("accGuId",  "").toString()
        intView()
    }

    fun intView(){
        // A new list object makes any reply still in flight for the old list fail the identity
        // check in getMemberServiceList_2.
        memberServiceList = arrayListOf<MemberServiceBean>()
        tempDatas= arrayListOf<MemberServiceBean>()
        page=1
        pageSize=10
        lastVisibleItem=0
        toEvaluationAdapter = ToEvaluationAdapter(
            memberServiceList,
            mContext
        )
        val manager = LinearLayoutManager(mContext)
        rv_evaluation.layoutManager = manager
        rv_evaluation.adapter =  toEvaluationAdapter
        toEvaluationAdapter!!.setOnItemClickListener(object : ToEvaluationAdapter.OnItemClickListener{
            override fun onItemEvaluationClick(view: View, position: Int) {
                val intent = Intent(mContext, EvaluationActivity::class.java)
                intent.putExtra("ssapp_uuid",memberServiceList[position].ssapp_uuid)
                intent.putExtra("orders_type", memberServiceList[position].service_type_tab.toString())
                intent.putExtra("orders_desc",memberServiceList[position].service_name)
                intent.putExtra("service_uuid",memberServiceList[position].service_setmeal_uuid)
                startActivity(intent)
            }

            override fun onItemClick(view: View, position: Int) {
                val intent = Intent(mContext, OrderInfoActivity::class.java)
                intent.putExtra("ssapp_uuid",memberServiceList[position].ssapp_uuid)
                startActivity(intent)
            }
        })
        // drop the previous build's listener: its detached layout manager would set lastVisibleItem to -1
        rv_evaluation.clearOnScrollListeners()
        rv_evaluation.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Example: with 10 rows itemCount is 10, so a fetch fires only when the scroll
                // stops with row index 9 visible.
                if ((newState == RecyclerView.SCROLL_STATE_IDLE) && ((lastVisibleItem + 1) == toEvaluationAdapter!!.itemCount)) {
                    getMemberServiceList_2()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                lastVisibleItem = manager.findLastVisibleItemPosition()
            }
        })
        // Loads page 1 straight away so the list is filled before any scroll.
        getMemberServiceList_2()
    }

    /**
     * 加载下一页待评价（状态 "4"）的服务订单
     */
    fun getMemberServiceList_2() {
        // Captures the list and page number this request belongs to, so the reply can tell whether
        // it is stale.
        val list = memberServiceList; val asked = page
        RequestDao.getInstance().getMemberServiceList(page, pageSize,userUUID,"4",object : CallBack<MemberServiceEntity>() {
            override fun onSuccess(t: MemberServiceEntity?) {
                // A reply for a list since rebuilt, or for a page another reply already added, is dropped.
                if (list !== memberServiceList || asked != page) return
                //清除data数据源
                memberServiceList.clear()
                //清除完毕后会把临时数据tempDatas加入到data中
                if (tempDatas.size != 0) {
                    memberServiceList.addAll(tempDatas)
                }
                if (t == null) throw NullPointerException()
                t.page?.let {
                    if (it.content != null && it.content!!.size > 0) {
                        memberServiceList.addAll(it.content!!)
                        // Example with pageSize 10: page 1 returns 10 rows, so tempDatas holds 10
                        // and page becomes 2; page 2 returns 4, so 14 rows show but page stays 2,
                        // and the next end-of-list scroll asks for page 2 again and rebuilds as 10
                        // plus that reply.
                        if (it.content!!.size == pageSize) {
                            tempDatas.addAll(it.content!!)
                            page += 1
                        }
                    }
                    // Runs whenever the reply has a page object, including an empty one, because
                    // the list was rebuilt above.
                    toEvaluationAdapter!!.notifyDataSetChanged()
                }


            }

            // On failure the list, page and tempDatas stay as they were, and the user is told.
            override fun onFail(e: Throwable?) { ToastCustom.toast("请求失败，请稍后重试") }
        })

    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_toevaluation
    }

    // Rebuilds from page 1 on each return to view, dropping loaded pages and the scroll position.
    override fun onVisibleToUser() {
        intView()
    }

    override fun onInvisibleToUser() {
    }
}
