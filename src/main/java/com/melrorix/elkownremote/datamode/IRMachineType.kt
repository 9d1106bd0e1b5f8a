package com.melrorix.elkownremote.datamode

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

// ---------------- MachineType ----------------
@JsonClass(generateAdapter = true)
data class IRMachineType(
    @param:Json(name = "id") val id: Int = 0,
    @param:Json(name = "name") val name: String = "",
    @param:Json(name = "name_EN") val nameEn: String = "",
    @param:Json(name = "name_Jap") val nameJp: String = "",
    @param:Json(name = "name_Ko") val nameKo: String = "",
    @param:Json(name = "name_Pt") val namePt: String = ""
)
