/*
 * Pairs an integer message value with the requester details in ModelChatRequestRequester.
 */
package com.torvedor.android.dao.model

data class ModelChatRequestMain(var message : Int,var requester: ModelChatRequestRequester)
