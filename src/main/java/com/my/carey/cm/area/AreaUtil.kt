/*
 * Loads a province, city and county hierarchy from a bundled JSON asset and exposes it as three
 * lists that share indexes. The init block reads every record and adds provinces directly to
 * provinces. It groups cities and counties by parent id in two maps, then walks provinces in order
 * to build cities and areas from those maps. getInstance builds the single instance under a lock
 * on first use.
 */
package com.my.carey.cm.area

import android.content.Context
import org.json.JSONException
import org.json.JSONObject
import java.io.IOException
import java.nio.charset.Charset

class AreaUtil private constructor(context: Context) {
    val provinces = arrayListOf<AreaItem>()
    /**
     * cities[i] holds the cities of provinces[i], and areas[i][j] holds the counties of
     * cities[i][j]; for example, if provinces[0] has id 11, cities[0] is the list stored under key
     * "11".
     */
    val cities = arrayListOf<List<AreaItem>>()
    val areas = arrayListOf<List<List<AreaItem>>>()
    /**
     * Keys are the parent id as a string, and each value collects children in file order.
     */
    private val cityMap = hashMapOf<String, MutableList<AreaItem>>()
    private val areaMap = hashMapOf<String, MutableList<AreaItem>>()

    private fun readJson(context:Context): JSONObject {
        val stringBuf = StringBuffer()
        try{
            val inputStream = context.assets.open("city.json") // 文件路径
            // The buffer is sized from available(), and the loop keeps reading until read()
            // returns -1, so a short first read still gets the rest.
            val buffer = ByteArray(inputStream.available())
            var len: Int = inputStream.read(buffer)
            while (len!= -1){
                stringBuf.append(String(buffer, 0, len, Charset.forName("utf-8")))
                len = inputStream.read(buffer)
            }
            inputStream.close()
            return JSONObject(stringBuf.toString())

        }catch (e: IOException){
            // Failures are rethrown as an Error, so callers that catch only Exception will not
            // catch them.
            throw ExceptionInInitializerError("初始化json数据失败")
        }catch (e: JSONException){
            throw ExceptionInInitializerError("初始化json数据失败")
        }
    }

    init {
        val jsonObject = readJson(context)
        val jsonArray = jsonObject.getJSONArray("data")
        for (i in 0 until jsonArray.length()){
            val jo = jsonArray.getJSONObject(i)
            val level = jo.getString("level")
            val id = jo.getInt("id")
            val parent = jo.getInt("parent")
            val name = jo.getString("name")
            val sname = jo.getString("sname")
            val areaItem = AreaItem(id, parent, name, sname)
            when(level){
                "Province" -> {
                    provinces.add(areaItem)
                }
                "City" -> {
                    // Get-or-create: the list is stored back in the map so later cities with the
                    // same parent append to it.
                    val cityList = cityMap[areaItem.parent.toString()] ?: mutableListOf()
                    cityMap[areaItem.parent.toString()] = cityList
                    // Only City records are read for longitude and latitude, and getDouble throws
                    // if either key is missing.
                    areaItem.longitude = jo.getDouble("longitude")
                    areaItem.latitude = jo.getDouble("latitude")
                    cityList.add(areaItem)
                }
                "County" -> {
                    val areaList = areaMap[areaItem.parent.toString()] ?: mutableListOf()
                    areaMap[areaItem.parent.toString()] = areaList
                    areaList.add(areaItem)
                }
            }
        }
        // Every province needs an entry in cityMap and every city one in areaMap; otherwise !!
        // throws and construction fails.
        provinces.forEach{p ->
            val cities = cityMap[p.id.toString()]!!
            val areas = arrayListOf<MutableList<AreaItem>>()
            cities.forEach{c ->
                areas.add(areaMap[c.id.toString()]!!)
            }
            this.cities.add(cities)
            this.areas.add(areas)
        }
    }
    companion object {
        @Volatile
        private var instance: AreaUtil? = null

        /**
         * Double-checked locking on the volatile field; only the first call uses the context, and
         * later calls return the built instance.
         */
        fun getInstance(context: Context): AreaUtil = instance ?: synchronized(AreaUtil::class.java){
            instance ?: AreaUtil(context).also { instance = it }
        }
    }
}
