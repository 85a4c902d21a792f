/**
 * Appends one fixed image URL to the caller's list, mutating it in place, and returns that same
 * list.
 */
class TestDataUtil {
    companion object {
        fun addImageUrl(data: MutableList<String>): List<String> {
            data.add("https://t7.baidu.com/it/u=1956604245,3662848045&fm=193&f=GIF")
            return data
        }
    }

}
