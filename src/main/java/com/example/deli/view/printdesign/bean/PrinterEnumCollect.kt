/*
 * Defines three printer-setting enums, for paper sensing, cutter behaviour and print mode. Each
 * constant pairs an integer code with two string resource ids, one for a label and one for a
 * description. A companion lookup turns a stored integer code back into its constant and returns
 * null for any code it does not know.
 */
package com.example.deli.view.printdesign.bean

import com.example.deli.R

/**
 * Description: 打印机设置枚举类对象
 */
class PrinterEnumCollect {
    /**
     * type is the integer code; mode and descr are string resource ids, not numeric modes. tag has
     * no val, so it is only a constructor argument and cannot be read from a constant.
     */
    enum class EnumSensor(val type: Int, val mode: Int, val descr: Int, tag: String) {
        CONTINUE(0, R.string.page_continue, R.string.page_continue_descr, "continue"),
        GAP(1, R.string.page_gap, R.string.page_gap_descr, "gap"),
        BLINE(2, R.string.page_bline, R.string.page_bline_descr, "bline");

        companion object {

            /**
             * Matches by explicit branches rather than ordinal, so 2 gives BLINE while 3 or -1
             * gives null, which callers must handle. A new constant needs its own branch here.
             */
            fun getPrintModeByVal(type: Int): EnumSensor? {
                return when (type) {
                    0 -> {
                        CONTINUE
                    }

                    1 -> {
                        GAP
                    }

                    2 -> {
                        BLINE
                    }

                    else -> {
                        null
                    }
                }
            }
        }
    }

    enum class EnumCutterMode(
        val type: Int,
        val mode: Int,
        val descr: Int,
        tag: String
    ) {
        CUTTER_OFF(0, R.string.cutter_off, R.string.cutter_off_descr, "off"),
        CUTTER_EVERY_LABEL(1, R.string.cutter_every_label, R.string.cutter_every_label_descr, "every_label"),
        CUTTER_TASK(2, R.string.cutter_every_batch, R.string.cutter_every_batch_descr, "every_task");

        companion object {

            /**
             * Same pattern: 1 maps to CUTTER_EVERY_LABEL, and any code outside 0..2 gives null.
             */
            fun getCutterModeByVal(type: Int): EnumCutterMode? {
                return when (type) {
                    0 -> {
                        CUTTER_OFF
                    }

                    1 -> {
                        CUTTER_EVERY_LABEL
                    }

                    2 -> {
                        CUTTER_TASK
                    }

                    else -> {
                        null
                    }
                }
            }

        }

    }

    enum class EnumPrintModeHeatTransfer(
        val type: Int,
        val mode: Int,
        val descr: Int,
        tag: String
    ) {
        HEAT_TRANSFER(0, R.string.print_mode_heat_transfer, R.string.print_mode_heat_transfer_descr, "heat_transfer"),
        THERMAL_INDUCTION(1, R.string.print_mode_thermal_induction, R.string.print_mode_thermal_induction_descr, "thermal_induction");

        companion object {

            /**
             * Shares its name with the sensor lookup but returns EnumPrintModeHeatTransfer. Only 0
             * and 1 map; anything else gives null.
             */
            fun getPrintModeByVal(type: Int): EnumPrintModeHeatTransfer? {
                return when (type) {
                    0 -> {
                        HEAT_TRANSFER
                    }

                    1 -> {
                        THERMAL_INDUCTION
                    }

                    else -> {
                        null
                    }
                }
            }
        }

    }
}
