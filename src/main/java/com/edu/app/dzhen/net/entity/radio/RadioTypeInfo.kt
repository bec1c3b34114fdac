/*
 * Pairs a radio type's name and code with an Int pic, and all three must be given at construction.
 */
package com.edu.app.dzhen.net.entity.radio

 class RadioTypeInfo(var name: String, var pic: Int, var code:String)
