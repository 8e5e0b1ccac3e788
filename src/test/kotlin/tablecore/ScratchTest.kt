package tablecore
import kotlin.test.Test
import kotlin.test.assertEquals
class ScratchTest {
    @Test
    fun redoAfterPaste() {
        val vm = openTable(sheet("One", cells = mapOf("0,0" to "a")))
        vm.textController.changeTextContent(vm.cell(3, 3), "t")
        vm.select(0, 0)
        vm.quickActionController.copy()
        vm.select(1, 1)
        vm.quickActionController.paste()
        vm.undo(); vm.undo()
        assertEquals(listOf("", ""), listOf(vm.text(1, 1), vm.text(3, 3)))
        vm.redo()
        assertEquals(listOf("", "t"), listOf(vm.text(1, 1), vm.text(3, 3)))
    }
}
