/*
 * Shows a searchable, paged list of health care entries and opens booking or detail screens from
 * it. intView resets paging state, rebuilds the adapter and wires click and scroll listeners.
 * getHealthCareList then fetches the page held in page, using the current search text and the
 * stored location. Each reply rebuilds healthList from tempDatas, which holds every full page
 * received so far, plus the new content, so a short last page is shown but requested again on the
 * next load. The list restarts from page 1 when first shown, when shown again and when Enter is
 * pressed in the search field, and scrolling to the last item asks for the next page.
 */
package com.dalnetix.xyrmembers.fragment

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.activity.BookingInformationActivity
import com.dalnetix.xyrmembers.activity.KYZXInfoActivity
import com.dalnetix.xyrmembers.activity.LoginActivity
import com.dalnetix.xyrmembers.adapter.KYZXAdapter
import com.dalnetix.xyrmembers.bean.HealthCareBean
import com.dalnetix.xyrmembers.net.Entity.HealthCareEntity
import com.dalnetix.xyrmembers.net.Entity.MsmCodeGetEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao
import com.dalnetix.xyrmembers.util.SPUtils

class KYZXFragment : BaseLazyFragment() {
    /**
     * Resolved through requireActivity on each access, so reading it while the fragment is
     * detached throws.
     */
    val mContext: Context get() = requireActivity()
    private var healthAdapter: KYZXAdapter? = null
    var healthList = ArrayList<HealthCareBean>()
    /**
     * Next page to request, starting at 1; it only advances when a full page of pageSize items
     * arrives.
     */
    private var page = 1
    private var pageSize = 10
    private var lastVisibleItem: Int = 0
    /**
     * Items from every full page received so far; each reply clears healthList and re-adds these
     * before its own content.
     */
    private var tempDatas: ArrayList<HealthCareBean> = ArrayList()
    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_kyzx
    }

    /**
     * Search text read from the input field at each request and sent with it.
     */
    private var hc_name = ""
    override fun onFirstVisibleToUser() {
        intView()
        getHealthCareList()

        val manager: InputMethodManager =
            mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        requireView().findViewById<EditText>(R.id.ed_select).setOnKeyListener(object :
            View.OnKeyListener {
            override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                // Only the key-down Enter event reloads, so one press does not search twice;
                // returning false leaves the event to the field's default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (event!!.action == KeyEvent.ACTION_DOWN) {
                        if (manager.isActive) {
                            manager.hideSoftInputFromWindow(
                                requireView().findViewById<EditText>(R.id.ed_select)
                                    .applicationWindowToken, 0
                            )
                        }
                        // Resetting before the request makes the search start again at page 1 with
                        // an empty list.
                        intView()
                        getHealthCareList()
                    }
                }
                return false
            }
        })
    }
    override fun onVisibleToUser() {
        intView()
        getHealthCareList()
    }
    override fun onInvisibleToUser() {}
    fun intView() {
        SysVisitlogAdd()
        // A new list object lets replies still pending for the old list see the mismatch and drop
        // themselves.
        healthList = ArrayList()
        page = 1
        lastVisibleItem = 0
        tempDatas = ArrayList()
        healthAdapter = KYZXAdapter(healthList, mContext)
        val manager = LinearLayoutManager(mContext)
        requireView().findViewById<RecyclerView>(R.id.rv_kyzx).layoutManager = manager
        requireView().findViewById<RecyclerView>(R.id.rv_kyzx).adapter = healthAdapter
        healthAdapter!!.setOnItemClickListener(object : KYZXAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // An empty stored accGuId sends the user to login instead of booking.
                if (SPUtils["accGuId", ""].toString().isEmpty()) {
                    val intent1 = Intent(mContext, LoginActivity::class.java)
                    startActivity(intent1)
                } else {
                    val intent = Intent(mContext, BookingInformationActivity::class.java)
                    intent.putExtra("code", 3);
                    val healthBean: HealthCareBean = healthList[position];
                    intent.putExtra("health_care_uuid", healthBean.hc_uuid);
                    startActivity(intent)
                }
            }

            override fun onItemLocationClick(view: View, position: Int) {}
            override fun onItemInfoClick(view: View, position: Int) {
                val intent = Intent(mContext, KYZXInfoActivity::class.java)
                val healthBean: HealthCareBean = healthList[position];
                intent.putExtra("hc_uuid", healthBean.hc_uuid);
                startActivity(intent)
            }
        })
        // Clearing first keeps repeated intView calls from stacking listeners that would each fire
        // a load.
        requireView().findViewById<RecyclerView>(R.id.rv_kyzx).clearOnScrollListeners()
        requireView().findViewById<RecyclerView>(R.id.rv_kyzx)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // Load the next page once scrolling stops on the last item
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == healthAdapter!!.itemCount) {
                        getHealthCareList()
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Example: with 10 items and item 9 as the last visible, 9 + 1 equals
                    // itemCount 10, so the idle check loads more.
                    lastVisibleItem = manager.findLastVisibleItemPosition()
                }
            })
    }

    fun getHealthCareList() {
        hc_name = requireView().findViewById<EditText>(R.id.ed_select).text.toString();
        val local_long = SPUtils["local_long", ""].toString()
        val local_lat = SPUtils["local_lat", ""].toString()
        // The list object and page at request time are captured here so the reply can tell whether
        // it is stale.
        val list = healthList; val asked = page
        val healthCareEntityCallBack: CallBack<HealthCareEntity> =
            object : CallBack<HealthCareEntity>() {
                override fun onSuccess(t: HealthCareEntity?) {
                    // A reply for a list since rebuilt, or for a page another reply already added, is dropped.
                    if (list !== healthList || asked != page) return
                    // Example with pageSize 10: page 1 returns 10 items, which go into tempDatas
                    // and move page to 2; page 2 returns 4, so the list shows 14, page stays 2,
                    // and the next load replaces those 4 with a fresh page 2.
                    healthList.clear()
                    if (tempDatas.size != 0) {
                        healthList.addAll(tempDatas)
                    }
                    if (t != null && t.page != null) {
                        if (t.page.content != null && t.page.content!!.size > 0) {
                            healthList.addAll(t.page.content!!)
                            // A full page is kept and the next request moves on to the following page
                            if (t.page.content!!.size == pageSize) {
                                t.page.content?.let { tempDatas.addAll(it) }
                                page += 1
                            }
                        }
                    }
                    healthAdapter!!.notifyDataSetChanged()
                }

                // Failures are ignored, leaving the current list and page unchanged.
                override fun onFail(e: Throwable?) {
                }
            }
        RequestDao.getInstance().getHealthCareList(
            page,
            pageSize, "", local_long, local_lat, hc_name, healthCareEntityCallBack
        )
    }
    /**
     * Sends a visit log with a fixed label on every intView call; its reply and any failure are
     * ignored.
     */
    fun SysVisitlogAdd() {
        val visitLogCallBack: CallBack<MsmCodeGetEntity> =
            object : CallBack<MsmCodeGetEntity>() {
                override fun onSuccess(t: MsmCodeGetEntity?) {
                }

                override fun onFail(e: Throwable?) {
                }
            }
        RequestDao.getInstance().SysVisitlogAdd("", "康养中心", visitLogCallBack)
    }

}
