/*
 * Builds the byte command for one printer diagnostic operation chosen by a PrinteProtocal value.
 * The single when maps each supported value to a text line, a wait value and a flag for whether
 * several replies may arrive. Each text line embeds protocal.state and ends in CRLF. The chosen
 * text is encoded as GBK into a PrintCmdStruct, and the state, wait value and flag are copied onto
 * it.
 */
package com.example.deli.utils.bluetooth

import com.example.deli.utils.bluetooth.PrinteProtocal.*
import java.io.UnsupportedEncodingException

/**
 * Holds no state, so generateCmdContent can be called from any thread and any number of times;
 * JvmStatic also exposes it as a plain static method to Java callers.
 */
object PrinteCommand {
    /**
     * 生成指令
     *
     * @1 : 命令类型
     * @2 : 指令含义字符串
     */
    @JvmStatic
    fun generateCmdContent(
        protocal: PrinteProtocal,
        data: String?
    ): PrintCmdStruct? {
        // These defaults apply to any branch that leaves them unchanged. For example, the GAP and
        // BLINE writes keep the 1000 wait.
        var cmdStringTemp: String = ""
        var cmdTypeTemp: Int = protocal.state
        var waittimeTemp = 1000
        // Only NMK_READ_FIRMWARE leaves this true; every other branch, including else, sets it to
        // false.
        var bManyTimesReceive = true
        when (protocal) {
            // For a read, %d receives protocal.state. A state of 3 with NMK_READ_SPEED would give
            // "DIAGNOSTIC REPORT 3 SPEED" followed by CRLF.
            NMK_READ_RUNSTATUS -> {
                cmdStringTemp =
                    String.format("DIAGNOSTIC REPORT %d RUNSTATUS\r\n", protocal.state)
                waittimeTemp = 2500
                bManyTimesReceive = false
            }
            NMK_READ_ERRSTATUS -> {
                cmdStringTemp =
                    String.format("DIAGNOSTIC REPORT %d ERRSTATUS\r\n", protocal.state)
                waittimeTemp = 10000
                bManyTimesReceive = false
            }
            NMK_READ_FIRMWARE -> {
                cmdStringTemp =
                    String.format("DIAGNOSTIC REPORT %d FIRMWARE\r\n", protocal.state)
                // This is the longest wait in the table, and this is the only branch that expects
                // several replies.
                waittimeTemp = 500000
            }
            NMK_READ_SERIALNUM -> {
                cmdStringTemp =
                    String.format("DIAGNOSTIC REPORT %d SERNUM\r\n", protocal.state)
                waittimeTemp = 10000
                bManyTimesReceive = false
            }
            NMK_READ_REFLEX -> {
                cmdStringTemp =
                    String.format("DIAGNOSTIC REPORT %d REFLEX\r\n", protocal.state)
                waittimeTemp = 10000
                bManyTimesReceive = false
            }
            NMK_READ_THROUGH -> {
                cmdStringTemp =
                    String.format("DIAGNOSTIC REPORT %d THROUGH\r\n", protocal.state)
                waittimeTemp = 10000
                bManyTimesReceive = false
            }
            NMK_READ_RIBBONEND -> {
                cmdStringTemp =
                    String.format("DIAGNOSTIC REPORT %d RIBBONEND\r\n", protocal.state)
                waittimeTemp = 10000
                bManyTimesReceive = false
            }
            NMK_READ_SPEED -> {
                cmdStringTemp =
                    String.format("DIAGNOSTIC REPORT %d SPEED\r\n", protocal.state)
                waittimeTemp = 10000
                bManyTimesReceive = false
            }
            NMK_READ_SENSORMODE -> {
                cmdStringTemp =
                    String.format("DIAGNOSTIC REPORT %d SENSORMODE\r\n", protocal.state)
                waittimeTemp = 10000
                bManyTimesReceive = false
            }

            NMK_WRITE_GAPSIZEOFFSET -> {
                // For a write, data fills the %s slot as given. A null data becomes the text
                // "null" in the sent line, because String.format renders a null argument that way.
                cmdStringTemp =
                    String.format(
                        "DIAGNOSTIC SET %d GAP %s\r\n",
                        protocal.state,
                        data
                    )
                bManyTimesReceive = false
            }
            NMK_WRITE_BLINESIZEOFFSET -> {
                cmdStringTemp =
                    String.format(
                        "DIAGNOSTIC SET %d BLINE %s\r\n",
                        protocal.state,
                        data
                    )
                bManyTimesReceive = false
            }
            NMK_WRITE_WIRELESS -> {
                cmdStringTemp =
                    String.format("DIAGNOSTIC SET %d WIRELESS %s\r\n", protocal.state, data)
                // The wireless write waits only 100, far shorter than the 10000 used by the other
                // single-reply writes.
                waittimeTemp = 100
                bManyTimesReceive = false
            }
            NMK_WRITE_REFLEX -> {
                cmdStringTemp =
                    String.format("DIAGNOSTIC SET %d REFLEX %s\r\n", protocal.state, data)
                waittimeTemp = 10000
                bManyTimesReceive = false
            }
            NMK_WRITE_THROUGH -> {
                cmdStringTemp =
                    String.format(
                        "DIAGNOSTIC SET %d THROUGH %s\r\n",
                        protocal.state,
                        data
                    )
                waittimeTemp = 10000
                bManyTimesReceive = false
            }
            NMK_WRITE_RIBBONEND -> {
                cmdStringTemp =
                    String.format(
                        "DIAGNOSTIC SET %d RIBBONEND %s\r\n",
                        protocal.state,
                        data
                    )
                waittimeTemp = 10000
                bManyTimesReceive = false
            }
            NMK_UPDATER -> {
                cmdStringTemp =
                    String.format("DIAGNOSTIC SET %d UPDATER\r\n", protocal.state)
                // The updater command is given a wait of 1, the smallest in the table.
                waittimeTemp = 1
                bManyTimesReceive = false
            }
            NMK_INTERFACE_WIFI -> {
                cmdStringTemp =
                    String.format("DIAGNOSTIC INTERFACE %d WIFI\r\n", protocal.state)
                waittimeTemp = 10000
                bManyTimesReceive = false
            }
            NMK_INTERFACE_BLUETH -> {
                cmdStringTemp = String.format(
                    "DIAGNOSTIC INTERFACE %d BLUETH\r\n",
                    protocal.state
                )
                waittimeTemp = 10000
                bManyTimesReceive = false
            }
            NMK_INTERFACE_NET -> {
                cmdStringTemp =
                    String.format("DIAGNOSTIC INTERFACE %d NET\r\n", protocal.state)
                waittimeTemp = 10000
                bManyTimesReceive = false
            }
            NMK_INTERFACE_USB -> {
                cmdStringTemp =
                    String.format("DIAGNOSTIC INTERFACE %d USB\r\n", protocal.state)
                waittimeTemp = 10000
                bManyTimesReceive = false
            }
            NMK_PRTSELF -> {
                cmdStringTemp =
                    String.format("DIAGNOSTIC SET %d PRTSELF\r\n", protocal.state)
                waittimeTemp = 10000
                bManyTimesReceive = false
            }
            NMK_READ_INSTRUCTION -> {
                cmdStringTemp =
                    String.format("DIAGNOSTIC REPORT %d INSTRUCTION\r\n", protocal.state)
                waittimeTemp = 10000
                bManyTimesReceive = false
            }
            NMK_WRITE_INSTRUCTION -> {
                cmdStringTemp = String.format(
                    "DIAGNOSTIC SET %d INSTRUCTION %s\r\n",
                    protocal.state,
                    data
                )
                waittimeTemp = 10000
                bManyTimesReceive = false
            }
            else -> {
                // A protocal value with no branch yields an empty command with a 10000 wait and a
                // single reply.
                cmdStringTemp = ""
                waittimeTemp = 10000
                bManyTimesReceive = false
            }
        }
        // This stays null if the try block throws the caught exception, so callers must handle a
        // null result.
        var mess: PrintCmdStruct? =
            null
        try {
            // The text is encoded as GBK, so the byte length can differ from the character count
            // when data holds non-ASCII characters.
            mess =
                PrintCmdStruct(
                    cmdStringTemp.toByteArray(
                        charset("GBK")
                    )
                )

            // The original state is stored as the command type, so the response side can tell
            // which request this struct answers.
            mess.cmdType = cmdTypeTemp
            mess.outtime = waittimeTemp.toLong()
            mess.bManyTimesReceive = bManyTimesReceive
        } catch (e: UnsupportedEncodingException) {
        }
        // The result is either a fully populated struct or null; no partially filled struct is
        // returned.
        return mess
    }
}
