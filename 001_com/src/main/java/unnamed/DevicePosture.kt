package unnamed

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.geometry.Rect

/**
 * 表示设备的不同分离形态。
 *
 * Separating 带有”orientation“属性，该属性使您能够知道UI是水平分割还是垂直分割。
 */
sealed interface DevicePosture {

  /**
   * 默认的设备姿态，没有铰链（折点） 分割正常的姿态。
   */
  object NormalPosture : DevicePosture

  /**
   * 表示设备处于桌面姿态
   *
   * @param hingePosition 铰链的位置
   */
  data class TableTopPosture(
    val hingePosition: Rect,
  ) : DevicePosture {
  }

  /**
   * 表示设备处于书籍姿态
   *
   * @param hingePosition 铰链的位置
   */
  data class BookPosture(
    val hingePosition: Rect
  ) : DevicePosture {
  }

  /**
   * 表示设备正在分离中
   *
   * @param hingePosition 铰链位置
   * @param orientation 铰链方向
   */
  data class Separating(val hingePosition: Rect, var orientation: Orientation) : DevicePosture {
  }
}
