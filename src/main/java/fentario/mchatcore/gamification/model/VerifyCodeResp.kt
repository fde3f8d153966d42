/*
 * Response holding a code, message, user id and email, every field nullable.
 */
package fentario.mchatcore.gamification.model

data class VerifyCodeResp(
    val code: Int?,
    val msg: String?,
    val userId: String?,
    val email: String?,
)
