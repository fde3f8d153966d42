/*
 * Carries one task record read from JSON by Gson, with each property bound through @SerializedName
 * to its key, so property names can change without changing the keys the parser expects. Progress
 * arrives both as numbers, progress and target, and as a progressRecord string. The two progress
 * text fields are the only properties typed to allow null.
 */
package fentario.mchatcore.gamification.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Equality, hashing and copy cover all nineteen constructor properties, and Serializable lets
 * instances pass through Java object serialization.
 */
data class GameTask(
    // The JSON key is spelled "butten".
    @SerializedName("butten")
    val button: String,
    @SerializedName("claimStatus")
    val claimStatus: Int,
    @SerializedName("day")
    val day: Int,
    @SerializedName("icon")
    val icon: String,
    @SerializedName("jumpType")
    val jumpType: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("nameHighLine")
    val nameHighLine: String,
    @SerializedName("nameKey")
    val nameKey: String,
    @SerializedName("notice")
    val notice: Int,
    @SerializedName("progress")
    val progress: Int,
    @SerializedName("progressRecord")
    val progressRecord: String,
    @SerializedName("rank")
    val rank: Int,
    @SerializedName("refreshTime")
    val refreshTime: String,
    @SerializedName("showProgress")
    val showProgress: Boolean,
    @SerializedName("target")
    val target: Int,
    @SerializedName("taskId")
    val taskId: Int,
    @SerializedName("uid")
    val uid: Int,
    @SerializedName("progressText")
    val progressText: String?,
    @SerializedName("progressHighLineText")
    val progressHighLineText: String?,
) : Serializable
