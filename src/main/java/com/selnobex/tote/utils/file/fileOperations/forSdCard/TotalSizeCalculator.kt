/*
 * Sums a list of file sizes; an empty list gives 0, and a Long overflow wraps without any error.
 */
package com.selnobex.tote.utils.file.fileOperations.forSdCard

internal object TotalSizeCalculator : (List<Long>) -> Long {

    override fun invoke(fileSizeList: List<Long>): Long {
        var totalSize = 0L
        for (fileSize in fileSizeList) {
            totalSize += fileSize
        }
        return totalSize
    }

}
