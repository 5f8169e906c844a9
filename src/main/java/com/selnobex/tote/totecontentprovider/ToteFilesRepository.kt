package com.selnobex.tote.totecontentprovider

import java.util.ArrayList
import java.util.Stack

/**
 * Pops up to [amount] elements off the top of the stack, stopping early when it runs empty.
 */
internal fun <E> Stack<E>.popRange(amount: Int): List<E> {
  val list = ArrayList<E>(amount)
  var count = amount
  // The top of the stack comes first; amount 5 on 3 items returns 3.
  while (count-- > 0 && size > 0) {
    list.add(pop())
  }
  return list
}
