/*
 * Holds one video entry's channel details, like and attention flags, counters and image and video
 * links as mutable properties that default to null or zero.
 */
package com.edu.app.dzhen.net.entity.bmh

class BmhVideoInfo {
     var ChannelImg: String?=null
     var ChannelName: String?=null//频道名称
     /**
      * IsAttention and IsLike are Int values rather than Boolean, so zero is their unset default.
      */
     var IsAttention: Int =0
     var IsLike:Int=0// 是否喜欢
     var ShowType:Int=0
     var Sign:Int=0
     var Title: String? =null
     var UserId: Long=0
     var VideoId: Long = 0
     var Commentcnt: Int =0// 评论数目

     var ImgUrl: String? =null
     var VideoUrl: String? =null
     var  Likecnt:Int =0//点赞数量
     var  PlayCost:Int = 0 // 时间
     var Playcnt: Int = 0//播放次数
}
