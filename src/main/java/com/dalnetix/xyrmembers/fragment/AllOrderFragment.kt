/*
 * Shows the signed-in member's service orders as a list that loads more pages from the server when
 * scrolling reaches the end, and opens an order's detail screen on tap. intView resets the paging
 * state, wires the RecyclerView and asks for page 1. getMemberServiceList_2 then rebuilds the
 * shown list from every full page kept so far plus the latest reply. Each time the fragment
 * becomes visible again the whole list is rebuilt from page 1.
 */
package com.dalnetix.xyrmembers.fragment

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.activity.OrderInfoActivity
import com.dalnetix.xyrmembers.adapter.AllOrderAdapter
import com.dalnetix.xyrmembers.bean.MemberServiceBean
import com.dalnetix.xyrmembers.net.Entity.MemberServiceEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.util.SPUtils
import com.dalnetix.xyrmembers.util.ToastCustom

class AllOrderFragment : BaseLazyFragment() {

    /**
     * Resolved through requireActivity on each access, so it is only usable while the fragment is
     * attached.
     */
    val mContext: Context get() = requireActivity()
    private var allOrderAdapter: AllOrderAdapter? = null
    var userUUID = ""
    var memberServiceList = ArrayList<MemberServiceBean>()
    /**
     * Holds every full page received so far. Each reply rebuilds memberServiceList as these items
     * followed by the reply's own items, so a short last page is replaced, not duplicated, when it
     * is fetched again.
     */
    private var tempDatas = ArrayList<MemberServiceBean>()
    /**
     * The next page to request. It advances only after a full page arrives, so after a short page
     * the next scroll to the end asks for the same page again.
     */
    private var page = 1
    private var pageSize = 10
    private var lastVisibleItem = 0


    override fun onFirstVisibleToUser() {
        userUUID = SPUtils.get("accGuId", "").toString()
        intView()
    }

    /**
     * Swaps in new list objects, so replies to requests made before this call fail the identity
     * check in onSuccess.
     */
    fun intView() {
        memberServiceList = ArrayList()
        tempDatas = ArrayList()
        page = 1;
        pageSize = 10;
        lastVisibleItem = 0;

        allOrderAdapter = AllOrderAdapter(memberServiceList,mContext)
        val manager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.rv_allOrder).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.rv_allOrder).adapter = allOrderAdapter
        allOrderAdapter?.setOnItemClickListener(object :AllOrderAdapter.OnItemClickListener{
            override fun onItemClick(view: View, position: Int) {
               val intent = Intent(mContext,OrderInfoActivity::class.java)
                intent.putExtra("ssapp_uuid",memberServiceList[position].ssapp_uuid)
                startActivity(intent)
            }

            override fun onItemCancelClick(view: View, position: Int) {

            }

        })
        // drop the previous build's listener: its detached layout manager would set lastVisibleItem to -1
        requireView().findViewById<RecyclerView>(R.id.rv_allOrder).clearOnScrollListeners()
        requireView().findViewById<RecyclerView>(R.id.rv_allOrder).addOnScrollListener(object :RecyclerView.OnScrollListener(){
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // More is loaded only once scrolling stops with the adapter's last position on
                // screen, for example lastVisibleItem 9 with itemCount 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem + 1 == (allOrderAdapter?.itemCount)
                ) run { getMemberServiceList_2() }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                lastVisibleItem = manager.findLastVisibleItemPosition()
            }
        })
        getMemberServiceList_2()
    }
    fun getMemberServiceList_2() {
        // Records which list and page this request belongs to, for the check in onSuccess.
        val list = memberServiceList; val asked = page
        RequestDao.getInstance().getMemberServiceList(page,pageSize,userUUID,"",object :CallBack<MemberServiceEntity>(){
            override fun onSuccess(t: MemberServiceEntity?) {
                // A reply for a list since rebuilt, or for a page another reply already added, is dropped.
                if (list !== memberServiceList || asked != page) return
                memberServiceList.clear();
                // With pageSize 10: page 1 returns 10 items, so the list shows 10, tempDatas keeps
                // them and page becomes 2. Page 2 then returns 4, so the list shows 14 and page
                // stays 2. A later page-2 reply with 6 items gives 10 plus 6.
                if (tempDatas.size != 0) {
                    memberServiceList.addAll(tempDatas)
                }
                if (t!!.page != null) {
                    val contentArray = t.page.content;
                    if (contentArray != null && contentArray.size > 0) {
                        memberServiceList.addAll(t.page.content)
                        // a full page means more may follow: keep it and move on to the next page
                        if (contentArray.size == pageSize) {
                            tempDatas.addAll(contentArray)
                            page++
                        }

                    }
                    allOrderAdapter?.notifyDataSetChanged()
                }
            }

            // The page counter is left unchanged, so the next scroll to the end retries the same
            // page.
            override fun onFail(e: Throwable?) {
                ToastCustom.toast("请求失败，请稍后重试")
            }

        })

    }

    override fun onVisibleToUser() {
        intView()
    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_allorder
    }



    override fun onInvisibleToUser() {

    }
}
