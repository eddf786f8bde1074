/*
 * Walks one source with a single position counter, where kind picks how the source is read: 0 an
 * IndexedList, 1 a ViewGroup's children, 2 a RingBuffer, 3 an object array, 4 to 7 byte, int, long
 * and short arrays whose items are wrapped in ByteValue, IntValue, LongValue and ShortValue, and
 * any other kind an ObjectList. hasNext and next branch on the same kind, and remove works only
 * for kind 1.
 */
package app.iterator

import android.view.ViewGroup
import buffers.RingBuffer
import markers.IteratorMarker
import values.ByteValue
import values.IntValue
import values.LongValue
import values.ShortValue
import lists.ObjectList
import java.util.NoSuchElementException

/** Iterator over one of several kinds of sources, chosen by [kind]. */
class MultiIterator(
	private val source: Any,
	private val kind: Int,
) : MutableIterator<Any?>, IteratorMarker {
	private var index = 0

	constructor(boxedArray: Array<*>) : this(boxedArray as Any, 3) {
	}

	constructor(buffer: RingBuffer) : this(buffer as Any, 2) {
		// For a ring buffer the index counts down from count to 0 while next reads elements[count
		// - index], so with count 3 it yields elements[0], [1] and [2], then hasNext is false.
		index = buffer.count
	}

	override fun hasNext(): Boolean {
		return when (kind) {
			0 -> index < (source as IndexedList).size()
			1 -> index < (source as ViewGroup).childCount
			2 -> index > 0
			3 -> index < (source as Array<*>).size
			4 -> index < (source as ByteArray).size
			5 -> index < (source as IntArray).size
			6 -> index < (source as LongArray).size
			7 -> index < (source as ShortArray).size
			else -> index < (source as ObjectList).size()
		}
	}

	override fun next(): Any? {
		return when (kind) {
			0 -> (source as IndexedList).get(index++)
			1 -> (source as ViewGroup).getChildAt(index++) ?: throw IndexOutOfBoundsException()
			2 -> {
				val buffer = source as RingBuffer
				buffer.elements[buffer.count - index--]
			}
			3 -> {
				try {
					(source as Array<*>)[index++]
				} catch (e: ArrayIndexOutOfBoundsException) {
					// Undo the increment so a failed call leaves the position unchanged.
					index--
					throw NoSuchElementException(e.message)
				}
			}
			4 -> {
				if (index < (source as ByteArray).size) {
					ByteValue(source[index++])
				} else {
					throw NoSuchElementException("$index")
				}
			}
			5 -> {
				if (index < (source as IntArray).size) {
					IntValue(source[index++])
				} else {
					throw NoSuchElementException("$index")
				}
			}
			6 -> {
				if (index < (source as LongArray).size) {
					LongValue(source[index++])
				} else {
					throw NoSuchElementException("$index")
				}
			}
			7 -> {
				if (index < (source as ShortArray).size) {
					ShortValue(source[index++])
				} else {
					throw NoSuchElementException("$index")
				}
			}
			else -> {
				if (index < (source as ObjectList).size()) {
					source.get(index++)
				} else {
					throw NoSuchElementException()
				}
			}
		}
	}

	override fun remove() {
		when (kind) {
			// Removes the child last returned by next and steps back, so the child that shifts
			// into that slot is not skipped.
			1 -> (source as ViewGroup).removeViewAt(--index)
			else -> throw UnsupportedOperationException("Operation is not supported for read-only collection")
		}
	}
}
