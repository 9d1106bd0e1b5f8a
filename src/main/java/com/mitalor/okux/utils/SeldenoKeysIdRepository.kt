package com.mitalor.okux.utils

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mitalor.okux.view.language.LanguageType

/**
 * Repository for reading function definitions (id <-> English/Chinese name) from a JSON file
 * (assets or res/raw) and providing lookup methods.
 *
 * - This object keeps an in-memory map for O(1) lookups by id.
 */
object SeldenoKeysIdRepository {

    @Volatile
    private var initialized = false
    private val lock = Any()
    /**
     * The language is read once when the object is created, so later language changes do not
     * affect getKeyName.
     */
    private val lang: String = LanguageUtils.getLanguage()

    // internal storage
    private var functionItems: List<FunctionItem> = emptyList()
    private var functionItemMap: Map<String, FunctionItem> = emptyMap()

    /**
     * 从 assets 中读取 JSON 并加载功能数据。
     *
     * - 若已加载且未要求强制刷新则直接返回 true。
     * - 如果加载失败会打印错误并返回 false。
     *
     * @param context 用于打开 assets 的 Context
     * @param fileName assets 中的 JSON 文件名（默认 "SeldenoKey.json"）
     * @param forceReload 是否强制重新加载（默认 false）
     */
    fun loadFromAssets(context: Context, fileName: String = "SeldenoKey.json", forceReload: Boolean = false): Boolean {
        return loadOnce(forceReload) { context.assets.open(fileName).bufferedReader().use { it.readText() } }
    }

    /**
     * 从 res/raw 中读取 JSON 并加载功能数据。
     *
     * - 若已加载且未要求强制刷新则直接返回 true。
     * - 如果加载失败会打印错误并返回 false。
     *
     * @param context 用于打开 resources 的 Context
     * @param resourceId R.raw 的资源 id
     * @param forceReload 是否强制重新加载（默认 false）
     */
    fun loadFromRaw(context: Context, resourceId: Int, forceReload: Boolean = false): Boolean {
        return loadOnce(forceReload) { context.resources.openRawResource(resourceId).bufferedReader().use { it.readText() } }
    }

    /**
     * 解析 JSON 字符串
     *
     * @param jsonString JSON 字符串内容
     * @return 解析得到的 FunctionItem 列表（或空列表）
     */
    fun parseFunctionItems(jsonString: String): List<FunctionItem> {
        return try {
            val gson = Gson()
            val type = object : TypeToken<List<FunctionItem>>() {}.type
            gson.fromJson(jsonString, type) ?: emptyList()
        } catch (e: Throwable) {
            emptyList()
        }
    }

    // ---------- 查询方法 ----------

    /**
     * 通过按键 id 获取中文显示名（display_name）。
     * @param id 按键 id（字符串）
     * @return 中文名称或 null（未找到）
     */
    fun getDisplayNameById(id: String): String? =
        functionItemMap[id]?.display_name

    /**
     * 通过按键 id 获取英文名（name）。
     * @param id 按键 id（字符串）
     * @return 英文名称或 null（未找到）
     */
    fun getNameById(id: String): String? =
        functionItemMap[id]?.name

    /**
     * 通过 id 获取完整的功能条目对象。
     * @param id 按键 id（字符串）
     * @return FunctionItem 或 null
     */
    fun getFunctionItemById(id: String): FunctionItem? =
        functionItemMap[id]

    /**
     * 通过英文名查找中文名（遍历列表）
     */
    fun getDisplayNameByName(name: String): String? =
        functionItems.find { it.name == name }?.display_name

    /**
     * 按中文名查找英文名
     */
    fun getNameByDisplayName(displayName: String): String? =
        functionItems.find { it.display_name == displayName }?.name

    /**
     * 获取所有功能项（只读列表）
     */
    fun getAllFunctionItems(): List<FunctionItem> = functionItems

    /**
     * 获取按 id（数值化）升序排列的功能项列表（不修改原始 functionItems 列表顺序）
     */
    fun getSortedFunctionItems(): List<FunctionItem> = functionItems.sortedBy { it.id.toIntOrNull() ?: 0 }

    /**
     * 是否包含指定 id 的功能项
     */
    fun containsId(id: String): Boolean = functionItemMap.containsKey(id)

    /**
     * 所有 id 的快捷访问
     */
    fun getAllIds(): List<String> = functionItems.map { it.id }

    /**
     * 所有中文展示名快捷访问
     */
    fun getAllDisplayNames(): List<String> = functionItems.map { it.display_name }

    /**
     * 所有英文名快捷访问
     */
    fun getAllNames(): List<String> = functionItems.map { it.name }

    /**
     * 仓库是否已经初始化（已成功从 asset 或 raw 解析）
     */
    fun getinitialized(): Boolean = initialized

    /**
     * 根据语言环境返回 fid 对应的显示名称。
     *
     * 语言在初始化时从 LanguageUtils 获取，在 Chinese 时返回中文名，否则返回英文 name。
     *
     * @param fid 按键 id（Int）
     * @return 本地化显示的按键名称（未找到时返回 "Not Translation"）
     */
    fun getKeyName(fid: Int): String {
        // Only the Chinese language type uses display_name, and every other language falls back to
        // the English name.
        return if (lang == LanguageType.Chinese) {
            val name = getDisplayNameById(fid.toString()) ?: "Not Translation"
            Log.d("FindForKeys", "ID为${fid}的cn名称: $name")
            name
        } else {
            val name = getNameById(fid.toString()) ?: "Not Translation"
            Log.d("FindForKeys", "ID为${fid}的en名称: $name")
            name
        }
    }

    // ---------- 内部实现 ----------

    /**
     * 内部公共加载逻辑，负责加锁、解析、构建映射并设置 initialized 标志。
     *
     * @param forceReload 是否强制重新加载
     * @param loader 提供 JSON 字符串的加载函数
     * @return 是否加载成功
     */
    private fun loadOnce(forceReload: Boolean, loader: () -> String): Boolean {
        // Fast path without locking. It relies on initialized being volatile and set only after
        // both collections are assigned.
        if (!forceReload && initialized) return true

        synchronized(lock) {
            // Rechecked under the lock so that concurrent callers load the file only once.
            if (!forceReload && initialized) return true

            return try {
                val json = loader()
                // A parse failure yields an empty list rather than an exception, so malformed JSON
                // still marks the repository as initialized with no entries.
                val items = parseFunctionItems(json)
                cache(items) // 这里赋值到外部变量并完成 initialized 标记
                true
            } catch (e: Exception) {
                Log.e("FindForKeys", "加载或解析 JSON 失败: ${e.message}", e)
                false
            }
        }
    }

    /**
     * 将解析出的列表缓存到内存并构建 map。
     *
     * @param items 解析出的功能项列表
     */
    private fun cache(items: List<FunctionItem>) {
        functionItems = items
        // With duplicate ids, the last item in the list wins in the map, while find-based lookups
        // return the first match.
        functionItemMap = items.associateBy { it.id }
        // Set last so readers on the fast path never see initialized true with empty collections.
        initialized = true
    }
}
