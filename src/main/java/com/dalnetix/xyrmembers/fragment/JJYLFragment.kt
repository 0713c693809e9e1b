/*
 * Shows a horizontal row of service types above a two-column grid that lists either single
 * services or service packages, picked by two tabs, and loads the grid page by page as the user
 * scrolls to its end. Switching tab, choosing a type or becoming visible again rebuilds the grid
 * through listView, which resets paging and installs a fresh list and adapter before any request
 * runs. getGoodsTypeList loads the types for the current tab, settles the selected type and then
 * starts the first page load, after which getServiceList or getServiceSetmealList append further
 * pages. Each reply is checked against state captured when its request was sent, so late replies
 * for an old tab, type or list are dropped.
 */
package com.dalnetix.xyrmembers.fragment

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dalnetix.xyrmembers.R
import com.dalnetix.xyrmembers.activity.ResidentialServicesActivity
import com.dalnetix.xyrmembers.activity.SearchActivity
import com.dalnetix.xyrmembers.activity.ServiceSetmealActivity
import com.dalnetix.xyrmembers.adapter.SrviceAdapter
import com.dalnetix.xyrmembers.adapter.SrviceSetmealAdapter
import com.dalnetix.xyrmembers.adapter.SrviceTypeAdapter
import com.dalnetix.xyrmembers.bean.GoodsTypeBean
import com.dalnetix.xyrmembers.bean.ServiceBean
import com.dalnetix.xyrmembers.bean.ServiceSetmealBean
import com.dalnetix.xyrmembers.net.Entity.GoodsTypeEntity
import com.dalnetix.xyrmembers.net.Entity.MsmCodeGetEntity
import com.dalnetix.xyrmembers.net.Entity.ServiceEntity
import com.dalnetix.xyrmembers.net.Entity.ServiceSetmealEntity
import com.dalnetix.xyrmembers.net.callback.CallBack
import com.dalnetix.xyrmembers.net.dao.RequestDao

import kotlinx.android.synthetic.main.fragment_jjfw.*

class JJYLFragment : BaseLazyFragment() {
    // The attached MainActivity, read at each use, is the context for the adapters, layout managers
    // and intents below.
    val mContext: Context get() = requireActivity()
    // Lists backing the three adapters; listView replaces srviceList and srviceSetmealList with
    // new instances, which lets page replies spot that their list is stale by identity.
    var srviceTypeList: ArrayList<GoodsTypeBean> = ArrayList()
    var srviceList: ArrayList<ServiceBean> = ArrayList()
    var srviceSetmealList: ArrayList<ServiceSetmealBean> = ArrayList()
    // uuid of the selected type, sent with every page request; empty means the next type load
    // selects the first type.
    private var srvice_type_uuid: String = ""
    private var srviceTypeAdapter: SrviceTypeAdapter? = null
    private var srviceAdapter: SrviceAdapter? = null
    private var srviceSetmealAdapter: SrviceSetmealAdapter? = null
    // Next page to request, reset to 1 by listView and advanced only when a full page of pageSize
    // items arrives.
    private var page = 1
    private var pageSize = 10
    // Adapter position of the last visible grid cell, kept up to date by the scroll listener.
    private var lastVisibleItem = 0
    // Items of every full page loaded so far, so each reply rebuilds the shown list as these plus
    // its own page, and a short last page can be swapped out when it is fetched again.
    private var tempDatas: ArrayList<ServiceBean> = arrayListOf()
    private var tempDatas2: ArrayList<ServiceSetmealBean> = arrayListOf()
    // Selects the live list, adapter and request: 1 for services, 2 for packages.
    var service_type_mark: Int = 1
    // Passed to SearchActivity as "code": 2 on the services tab, 3 on the packages tab.
    var typeCode = 2

    // Tab clicks go through setMenu first, which clears the selected type, so each tab switch
    // reopens on its first type.
    override fun onFirstVisibleToUser() {
        setMenu(0)
        ly_customSrvice.setOnClickListener {
            service_type_mark = 1
            setMenu(0)
            intView()
        }
        ly_packageSrvice.setOnClickListener {
            setMenu(1)
            service_type_mark = 2
            intView()
        }
        ed_search.setOnClickListener {
            val intent = Intent(mContext, SearchActivity::class.java)
            intent.putExtra("code", typeCode)
            startActivity(intent)
        }
        intView()
    }

    // Each call logs a visit, builds a new type adapter over srviceTypeList, rebuilds the grid and
    // refetches the types, which in turn fetch the first page.
    fun intView() {
        SysVisitlogAdd()
        srviceTypeAdapter = SrviceTypeAdapter(srviceTypeList, mContext)
        rv_type.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        rv_type.adapter = srviceTypeAdapter
        srviceTypeAdapter!!.setOnItemClickListener(object :
            SrviceTypeAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // A type click restarts paging for that type on the current tab, then moves the
                // chosen flag so only the clicked type is marked.
                srvice_type_uuid = srviceTypeList[position].service_type_uuid
                listView()
                if (service_type_mark == 1) {
                    getServiceList()
                } else {
                    getServiceSetmealList()
                }
                for (i in 0 until srviceTypeList.size) {
                    srviceTypeList[i].isChoose = false
                }
                srviceTypeList[position].isChoose = true
                srviceTypeAdapter!!.notifyDataSetChanged()
            }
        })
        listView()
        getGoodsTypeList()
    }

    // Both markers are hidden first so exactly one is visible for code 0 or 1; any other code
    // leaves both hidden and typeCode unchanged.
    fun setMenu(code: Int) {
        tv_customSrvice.visibility = View.INVISIBLE
        tv_packageSrvice.visibility = View.INVISIBLE
        srvice_type_uuid = ""
        when (code) {
            0 -> {
                typeCode = 2
                tv_customSrvice.visibility = View.VISIBLE
            }
            1 -> {
                typeCode = 3
                tv_packageSrvice.visibility = View.VISIBLE
            }
        }
    }

    fun getGoodsTypeList() {
        // Tab at request time, compared in onSuccess against the tab current when the reply
        // arrives.
        val mark = service_type_mark
        RequestDao.getInstance().getGoodsTypeList(
            1, 1000, 2, service_type_mark, object : CallBack<GoodsTypeEntity>() {
                override fun onFail(error: Throwable?) {

                }

                override fun onSuccess(data: GoodsTypeEntity?) {
                    // The types of a tab left meanwhile are dropped.
                    if (mark != service_type_mark) return
                    srviceTypeList.clear()
                    if (data!!.page != null) {
                        var list = data!!.page.content
                        if (list != null && list.size > 0) {
                            srviceTypeList.addAll(data!!.page.content)
                        }

                        if (srviceTypeList != null && srviceTypeList.size > 0) {
                            // After a tab switch or on first load the uuid is empty and the first
                            // type is chosen; otherwise, as on a return to the fragment, the flag
                            // goes to the type whose uuid matches the kept selection.
                            if (srvice_type_uuid.isEmpty()) {
                                srvice_type_uuid = srviceTypeList[0].service_type_uuid
                                srviceTypeList[0].isChoose = true
                            } else {
                                for (i in 0 until srviceTypeList.size) {
                                    srviceTypeList[i].isChoose = false
                                    if (srviceTypeList[i].service_type_uuid.equals(srvice_type_uuid)) {
                                        srviceTypeList[i].isChoose = true
                                    }
                                }
                            }
                            // The first page is requested only when at least one type came back;
                            // with no types the grid stays empty.
                            if (service_type_mark == 1) {
                                getServiceList()
                            } else {
                                getServiceSetmealList()
                            }
                        }
                        srviceTypeAdapter!!.notifyDataSetChanged()
                    }
                }
            }
        )
    }

    // The adapter and list are created anew on every call, so data of the other tab or type never
    // shows in the grid.
    fun listView() {
        page = 1
        lastVisibleItem = 0
        var manager = GridLayoutManager(mContext, 2)
        if (service_type_mark == 1) {
            tempDatas = arrayListOf()
            srviceList = ArrayList()
            srviceAdapter = SrviceAdapter(srviceList, mContext)
            rv_jjyl.layoutManager = manager
            rv_jjyl.adapter = srviceAdapter
            srviceAdapter!!.setOnItemClickListener(object : SrviceAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    val intent = Intent(mContext, ResidentialServicesActivity::class.java)
                    intent.putExtra("service_uuid", srviceList[position].service_uuid)
                    startActivity(intent)
                }
            })
        } else {
            tempDatas2 = arrayListOf()
            srviceSetmealList = ArrayList()
            srviceSetmealAdapter = SrviceSetmealAdapter(srviceSetmealList, mContext)
            rv_jjyl.layoutManager = manager
            rv_jjyl.adapter = srviceSetmealAdapter
            srviceSetmealAdapter!!.setOnItemClickListener(object :
                SrviceSetmealAdapter.OnItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    val intent = Intent(mContext, ServiceSetmealActivity::class.java)
                    intent.putExtra("srviceSetmealBean", srviceSetmealList[position])
                    startActivity(intent)
                }
            })
        }
        // Only one scroll listener stays on the reused RecyclerView, as each call would otherwise
        // stack another.
        rv_jjyl.clearOnScrollListeners()
        rv_jjyl.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                //获取最后一个可见view的位置
                lastVisibleItem = manager.findLastVisibleItemPosition()

            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                //判断RecyclerView的状态 是空闲时，同时，是最后一个可见的ITEM时才加载
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // With 10 items and cell 9 last visible, 9 + 1 equals 10 and the next page is
                    // requested once scrolling stops.
                    val itemCount = if (service_type_mark == 1) srviceAdapter!!.itemCount else srviceSetmealAdapter!!.itemCount
                    if ((lastVisibleItem + 1) == itemCount) {
                        if (service_type_mark == 1) {
                            getServiceList()
                        } else {
                            getServiceSetmealList()
                        }
                    }
                }
            }
        })
    }

    fun getServiceList() {
        // Captured to recognise in onSuccess whether listView has run or the page has moved on
        // since this request.
        val list = srviceList; val asked = page
        RequestDao.getInstance().getServiceList(
            page, pageSize, "2", srvice_type_uuid, "", "", object : CallBack<ServiceEntity>() {
                override fun onFail(error: Throwable?) {

                }

                override fun onSuccess(data: ServiceEntity?) {
                    // A reply for a tab, type or list since rebuilt, or for a page another reply
                    // already added, is dropped.
                    if (list !== srviceList || asked != page || service_type_mark != 1) return
                    srviceList.clear()
                    // Example with pageSize 10: page 1 returns 10, so tempDatas holds 10 and page
                    // becomes 2; page 2 returns 4, so 14 are shown but tempDatas keeps 10 and page
                    // stays 2, and a later scroll to the end refetches page 2 and replaces those
                    // 4.
                    if (tempDatas.size != 0) {
                        srviceList.addAll(tempDatas)
                    }
                    if (data!!.page != null) {
                        var list = data!!.page!!.content
                        if (list != null && list.size > 0) {
                            srviceList.addAll(data!!.page!!.content)
                            if (list!!.size == pageSize) {
                                tempDatas.addAll(list)
                                page++
                            }
                        }
                        srviceAdapter!!.notifyDataSetChanged()
                    }
                }
            })
    }

    fun getServiceSetmealList() {
        val list = srviceSetmealList; val asked = page
        RequestDao.getInstance().getServiceSetmealList(
            page, pageSize, "", srvice_type_uuid, object : CallBack<ServiceSetmealEntity>() {
                // A failure changes nothing and does not advance page, so the next scroll to the
                // end asks for the same page again.
                override fun onFail(error: Throwable?) {

                }

                override fun onSuccess(data: ServiceSetmealEntity?) {
                    // Same staleness checks as getServiceList, here for the packages tab.
                    if (list !== srviceSetmealList || asked != page || service_type_mark != 2) return
                    srviceSetmealList.clear()
                    if (tempDatas2.size != 0) {
                        srviceSetmealList.addAll(tempDatas2)
                    }
                    if (data!!.page != null) {
                        var list = data!!.page!!.content
                        if (list != null && list.size > 0) {
                            srviceSetmealList.addAll(data!!.page!!.content)
                            // Same paging as services: only a full page is kept in tempDatas2 and
                            // moves page forward.
                            if (list!!.size == pageSize) {
                                tempDatas2.addAll(list)
                                page++
                            }
                        }
                        srviceSetmealAdapter!!.notifyDataSetChanged()
                    }
                }
            })
    }

    // Rebuilds the whole view and reloads from the first page, keeping srvice_type_uuid so the
    // earlier type stays selected if it is still present.
    override fun onVisibleToUser() {
        intView()
    }

    override fun onInvisibleToUser() {

    }

    override fun getContentViewLayoutID(): Int {
        return R.layout.fragment_jjfw
    }

    /**
     * 系统浏览频次新增
     */
    fun SysVisitlogAdd() {
        // Records one visit under a fixed label on every intView call, so each tab switch and each
        // return to the fragment counts; the reply is ignored.
        RequestDao.getInstance().SysVisitlogAdd("", "养老服务", object : CallBack<MsmCodeGetEntity>() {
            override fun onFail(error: Throwable?) {

            }

            override fun onSuccess(data: MsmCodeGetEntity?) {

            }
        })
    }
}
