/*
 * Maps each printer command name to a fixed integer code. Every constant passes its number to the
 * constructor, the init block stores it in state, and getState reads it back so callers such as
 * SendImpl can put the number into a command struct's cmdType. Codes run mostly in order: READ_
 * entries take 0 to 131, WRITE_ entries start at 134, and a few interface and control entries
 * follow. The sequence skips values, so state and ordinal drift apart. Because enum constants are
 * single shared instances, state is one process-wide value per constant.
 */
package com.example.deli.utils.bluetooth

/**
 * 命令类型列表
 * */
enum class PrinteProtocal(value: Int) {
    /**
     * The READ_ block starts here. From 0 through 75 each code equals the constant's ordinal, so
     * for these entries state and ordinal agree.
     */
    NMK_READ_NOTHING(0), // “空”
    NMK_READ_START1(1),
    NMK_READ_DPI(2), // 分辨率
    NMK_READ_VERSION(3), // 版本
    NMK_READ_MILAGE(4),
    NMK_READ_CHECKSUM(5), // 校验和
    NMK_READ_OUT_SERIAL(6), // 流水号
    NMK_READ_SPEED(7),
    NMK_READ_DENSITY(8),
    NMK_READ_DENSITYBASE(9),
    NMK_READ_PAPERWIDTH(10),
    NMK_READ_PAPERHEIGHT(11),
    NMK_READ_SENSORMODE(12), // 感应类型
    NMK_READ_GAPSIZE(13), // 间隙大小
    NMK_READ_GAPOFFSET(14),
    NMK_READ_PRINTOUT(15),
    NMK_READ_CUTTERPIECE(16),
    NMK_READ_REFERENCEX(17), // 轴X
    NMK_READ_REFERENCEY(18), // 轴Y
    NMK_READ_DIRCTION(19), // 打印方向
    NMK_READ_MIRROR(20), // 镜
    NMK_READ_OFFSET(21), // offset
    NMK_READ_OFFSETBASE(22), // offsetbase
    NMK_READ_SHIFT(23), // shift
    NMK_READ_SHIFTBASE(24), // shiftbase
    NMK_READ_RIBBON(25),
    NMK_READ_CODEPAGE(26), // 编码页
    NMK_READ_COUNTRY(27), // 国
    NMK_READ_HEAD(28), // 打印头
    NMK_READ_GAPINTEN(29),
    NMK_READ_BLINEINTEN(30),
    NMK_READ_CONINTEN(31),
    NMK_READ_BAUDRATE(32), // 波特率
    NMK_READ_DATABIT(33), // 数据
    NMK_READ_PARITY(34),
    NMK_READ_STOPBIT(35),
    NMK_READ_REPRINT(36),
    NMK_READ_SHIFTX(37), // shiftx
    NMK_READ_SHIFTXBASE(38), // shiftxbase
    NMK_READ_EDITION(39), // 应用程序版本
    NMK_READ_ZDARKNESS(40),
    NMK_READ_ZSPEED(41),
    NMK_READ_ZPOSITION(42),
    NMK_READ_ZPRINTMODE(43),
    NMK_READ_ZLABELWIDTH(44),
    NMK_READ_ZCONTROL(45),
    NMK_READ_ZFORMAT(46),
    NMK_READ_ZDELIMITER(47),
    NMK_READ_ZFEEDPOWERUP(48),
    NMK_READ_ZFEEDHEADCLOSE(49),
    NMK_READ_ZLABELTOP(50),
    NMK_READ_ZLABELSHIFT(51),
    NMK_READ_DHEAT(52), // Dheat
    NMK_READ_DSPEED(53), // Dspeed
    NMK_READ_DLABELWIDTH(54), // Dlabelwidth
    NMK_READ_DPRESENTSENSOR(55), // Dpresentsensor
    NMK_READ_DCUTTEREQUIPPED(56), // Dcutterequipped
    NMK_READ_DCONTROLCODES(57), // Dcontrolcodes
    NMK_READ_DCOLUMNOFFSET(58), // Dcolumnoffset
    NMK_READ_DROWOFFSET(59), // Drowoffset
    NMK_READ_CUTCOUNTER(60), // 刀计数器
    NMK_READ_MAXLENGTH(61), // 最大值
    NMK_READ_RESETMILAGE(62),
    NMK_READ_RESETCUTCOUNTER(63),
    NMK_READ_RIBBONSENSOR(64),
    NMK_READ_RIBBONENCODER(65),
    NMK_READ_AUTOTHRESHOLD(66),
    NMK_READ_ISBT(67),
    NMK_READ_BTPINCODE(68),
    NMK_READ_BTNAME(69),
    NMK_READ_ISWIFI(70),
    NMK_READ_WIFIWPA(71),
    NMK_READ_WIFIWEP(72),
    NMK_READ_WIFIIP(73),
    NMK_READ_WIFIMASK(74),
    NMK_READ_WIFIGATEWAY(75),
    /**
     * Code 76 is skipped, so from here on ordinal and code differ: this constant has ordinal 76
     * but state 77, and the gap grows at each later skip. Look codes up through state or getState,
     * never through ordinal.
     */
    NMK_READ_START2(77),
    NMK_READ_DPHYSPACE(78),
    NMK_READ_DFREESPACE(79),
    NMK_READ_DFILELIST(80),
    NMK_READ_FPHYSPACE(81),
    NMK_READ_FFREESPACE(82),
    NMK_READ_FFILELIST(83),
    NMK_READ_CPHYSPACE(84),
    NMK_READ_CFREESPACE(85),
    NMK_READ_CFILELIST(86),
    /**
     * Code 87 is also skipped, so this entry has ordinal 86 against a code of 88.
     */
    NMK_READ_START3(88),
    NMK_READ_IP(89),
    NMK_READ_NETMASK(90),
    NMK_READ_GATEWAY(91),
    NMK_READ_PORT(92),
    NMK_READ_WIFISSID(93),
    NMK_READ_WIFIKEY(94),
    NMK_READ_START4(95),
    NMK_READ_BLUETOOTHNAME(96),
    NMK_READ_BTKEY(97),
    NMK_READ_SERIALPORT(98),
    NMK_READ_DOWNLOAD(99),
    NMK_READ_TYPE_MAX(100),
    NMK_READ_FINISH(101),
    NMK_READ_SETGAP(102),
    NMK_READ_SETBLINE(103),
    NMK_READ_SETPEAR(104),
    NMK_READ_SETTEEL(105),
    NMK_READ_SETCUTTER(106),
    NMK_READ_SETREFERENCE(107),
    NMK_READ_SETDIRECTION(108),
    NMK_READ_SETOFFSET(109),
    NMK_READ_SETSHIFT(110),
    NMK_READ_SETRIBBONSENSOR(111),
    NMK_READ_SETRIBBON(112),
    NMK_READ_SETENCODER(113),
    NMK_READ_SETCODEPAGE(114),
    NMK_READ_SETCOUNTRY(115),
    NMK_READ_SETPRINTERHEAD(116),
    NMK_READ_SETREPRINT(117),
    NMK_READ_SETMAXLENGTH(118),
    NMK_READ_REFLEX(119),
    NMK_READ_THROUGH(120),
    NMK_READ_RIBBONEND(121),
    NMK_READ_SENSORAUTO(122),
    NMK_READ_RESET(123),
    NMK_READ_KILL(124),
    NMK_READ_SETRTC(125),
    NMK_READ_READRTC(126),
    NMK_READ_SHAKE(127),
    NMK_READ_FIRMWARE(128), // 固件
    NMK_READ_STARTUP(129),
    NMK_READ_SERIALNUM(130), // SERIAL编号
    NMK_READ_ERRSTATUS(131),
    /**
     * SendImpl.Download uses NMK_DOWNLOAD's code, 132, as the cmdType of its file-header command
     * struct. This entry and NMK_DELETE sit between the READ_ and WRITE_ blocks.
     */
    NMK_DOWNLOAD(132),
    NMK_DELETE(133),
    /**
     * The WRITE_ block follows much of the READ_ list in the same order but not one to one.
     * Settings read separately can share a single write entry, such as paper width and height
     * under NMK_WRITE_PAPERSIZE or the two reference axes under NMK_WRITE_REFERENCEXY. Some write
     * entries have no read partner.
     */
    NMK_WRITE_NOTHING(134),
    NMK_WRITE_START1(135),
    NMK_WRITE_DPI(136),
    NMK_WRITE_VERSION(137),
    NMK_WRITE_MILAGE(138),
    NMK_WRITE_CHECKSUM(139),
    NMK_WRITE_OUT_SERIAL(140),
    NMK_WRITE_SPEED(141),
    NMK_WRITE_DENSITY(142),
    NMK_WRITE_DENSITYBASE(143),
    NMK_WRITE_PAPERSIZE(144),
    NMK_WRITE_SENSORMODE(145),
    NMK_WRITE_GAPSIZEOFFSET(146),
    NMK_WRITE_SENSORAUTO(147),
    NMK_WRITE_BLINESIZEOFFSET(148),
    NMK_WRITE_PRINTOUT(149),
    NMK_WRITE_PEAR(150),
    NMK_WRITE_TEEL(151),
    NMK_WRITE_CUTTER(152),
    NMK_WRITE_CUTTERPIECE(153),
    NMK_WRITE_REFERENCEXY(154),
    NMK_WRITE_DIRCTION(155),
    NMK_WRITE_MIRROR(156),
    NMK_WRITE_OFFSET(157),
    NMK_WRITE_OFFSETBASE(158),
    NMK_WRITE_SHIFT(159),
    NMK_WRITE_SHIFTBASE(160),
    NMK_WRITE_RIBBON(161),
    NMK_WRITE_CHARACTER(162),
    NMK_WRITE_COUNTRY(163),
    NMK_WRITE_HEAD(164),
    NMK_WRITE_GAPINTEN(165),
    NMK_WRITE_BLINEINTEN(166),
    NMK_WRITE_CONINTEN(167),
    NMK_WRITE_BAUDRATE(168),
    NMK_WRITE_DATABIT(169),
    NMK_WRITE_PARITY(170),
    NMK_WRITE_STOPBIT(171),
    NMK_WRITE_REPRINT(172),
    NMK_WRITE_SHIFTX(173),
    NMK_WRITE_SHIFTXBASE(174),
    NMK_WRITE_EDITION(175),
    NMK_WRITE_ZDARKNESS(176),
    NMK_WRITE_ZSPEED(177),
    NMK_WRITE_ZPOSITION(178),
    NMK_WRITE_ZPRINTMODE(179),
    NMK_WRITE_ZLABELWIDTH(180),
    NMK_WRITE_ZCONTROL(181),
    NMK_WRITE_ZFORMAT(182),
    NMK_WRITE_ZDELIMITER(183),
    NMK_WRITE_ZFEEDPOWERUP(184),
    NMK_WRITE_ZFEEDHEADCLOSE(185),
    NMK_WRITE_ZLABELTOP(186),
    NMK_WRITE_ZLABELSHIFT(187),
    NMK_WRITE_DHEAT(188),
    NMK_WRITE_DSPEED(189),
    NMK_WRITE_DLABELWIDTH(190),
    NMK_WRITE_DPRESENTSENSOR(191),
    NMK_WRITE_DCUTTEREQUIPPED(192),
    NMK_WRITE_DCONTROLCODES(193),
    NMK_WRITE_DCOLUMNOFFSET(194),
    NMK_WRITE_DROWOFFSET(195),
    NMK_WRITE_CUTCOUNTER(196),
    NMK_WRITE_MAXLENGTH(197),
    NMK_WRITE_RESETMILAGE(198),
    NMK_WRITE_RESETCUTCOUNTER(199),
    NMK_WRITE_RIBBONSENSOR(200),
    NMK_WRITE_RIBBONUSEUP(201),
    NMK_WRITE_AUTOTHRESHOLD(202),
    NMK_WRITE_ISBT(203),
    NMK_WRITE_BTPINCODE(204),
    NMK_WRITE_BTNAME(205),
    NMK_WRITE_ISWIFI(206),
    NMK_WRITE_WIFIWPA(207),
    NMK_WRITE_WIFIWEP(208),
    NMK_WRITE_WIFIIP(209),
    NMK_WRITE_WIFIMASK(210),
    NMK_WRITE_WIFIGATEWAY(211),
    NMK_WRITE_SERIALPORT(212),
    NMK_WRITE_START2(213),
    NMK_WRITE_DPHYSPACE(214),
    NMK_WRITE_DFREESPACE(215),
    NMK_WRITE_DFILELIST(216),
    NMK_WRITE_FPHYSPACE(217),
    NMK_WRITE_FFREESPACE(218),
    NMK_WRITE_FFILELIST(219),
    NMK_WRITE_CPHYSPACE(220),
    NMK_WRITE_CFREESPACE(221),
    NMK_WRITE_CFILELIST(222),
    NMK_WRITE_START3(223),
    NMK_WRITE_IP(224),
    NMK_WRITE_NETMASK(225),
    NMK_WRITE_GATEWAY(226),
    NMK_WRITE_PORT(227),
    NMK_WRITE_WIFISSID(228),
    NMK_WRITE_WIFIKEY(229),
    NMK_WRITE_START4(230),
    NMK_WRITE_BLUETOOTHNAME(231),
    NMK_WRITE_BLUETOOTHMAC(232),
    NMK_WRITE_BLUETOOTH_ATDATA(233),
    NMK_WRITE_BTKEY(234),
    NMK_WRITE_DOWNLOAD(235),
    NMK_WRITE_TYPE_MAX(236),
    NMK_WRITE_FINISH(237),
    NMK_WRITE_SETGAP(238),
    NMK_WRITE_SETBLINE(239),
    NMK_WRITE_SETPEAR(240),
    NMK_WRITE_SETTEEL(241),
    NMK_WRITE_SETCUTTER(242),
    NMK_WRITE_SETREFERENCE(243),
    NMK_WRITE_SETDIRECTION(244),
    NMK_WRITE_SETOFFSET(245),
    NMK_WRITE_SETSHIFT(246),
    NMK_WRITE_SETRIBBONSENSOR(247),
    NMK_WRITE_SETRIBBON(248),
    NMK_WRITE_SETENCODER(249),
    NMK_WRITE_SETCODEPAGE(250),
    NMK_WRITE_SETCOUNTRY(251),
    NMK_WRITE_SETPRINTERHEAD(252),
    NMK_WRITE_SETREPRINT(253),
    NMK_WRITE_SETMAXLENGTH(254),
    NMK_WRITE_KILL(255),
    NMK_WRITE_SETRTC(256),
    NMK_WRITE_READRTC(257),
    NMK_WRITE_REFLEX(258),
    NMK_WRITE_THROUGH(259),
    NMK_WRITE_RIBBONEND(260),
    NMK_WRITE_RESTORETH(261),
    NMK_WRITE_RESET(262),
    NMK_WRITE_SELFPAGE(263),
    NMK_WRITE_STARTUP(264),
    NMK_INTERFACE_USB(265),
    NMK_INTERFACE_NET(266),
    NMK_WRITE_STREAM(267),
    NMK_READ_STREAM(268),
    NMK_WRITE_SHAKE(269),
    NMK_WRITE_SERIALNUM(270),
    NMK_READ_SWERRSTATUS(271),
    NMK_WRITE_SWERRSTATUS(272),
    NMK_PRINT(273),
    /**
     * After NMK_PRINT at 273 the codes jump to 280. From here, read and write entries for the same
     * setting mostly sit next to each other instead of in separate blocks.
     */
    NMK_WRITE_INSIDETEMP(280),
    NMK_READ_INSIDETEMP(281),
    NMK_WRITE_OUTSIDETEMP(282),
    NMK_READ_OUTSIDETEMP(283),
    NMK_READ_PULLER(284),
    NMK_READ_CARTONOPEN(285),
    NMK_READ_INSTRUCTION(286),
    NMK_WRITE_INSTRUCTION(287),
    NMK_READ_WIRELESS(288),
    NMK_WRITE_WIRELESS(289),
    NMK_READ_USBPARA(290),
    NMK_WRITE_USBPARA(291),
    NMK_READ_RIBONTYPE(292),
    NMK_WRITE_RIBONTYPE(293),
    NMK_PRTSELF(294),
    NMK_RESTORE(295),
    NMK_READ_ISUSEFREETYPE(296),
    NMK_WRITE_ISUSEFREETYPE(297),
    NMK_WRITE_ENABLE_COMTONET(298),
    NMK_READ_ENABLE_COMTONET(299),
    NMK_WRITE_COMTONET_REMOTEIP(300),
    NMK_READ_COMTONET_REMOTEIP(301),
    NMK_WRITE_COMTONET_REMOTEPORT(302),
    NMK_READ_COMTONET_REMOTEPORT(303),
    /**
     * No constant holds 304 to 310, so the list resumes at 311.
     */
    NMK_RESTART_TO_BOOT(311),
    NMK_READ_RUNSTATUS(312),
    NMK_UPDATER(313),
    /**
     * The Bluetooth and Wi-Fi interface entries sit apart at 401 and 402, above every command
     * code, while NMK_INTERFACE_USB and NMK_INTERFACE_NET use 265 and 266.
     */
    NMK_INTERFACE_BLUETH(401),
    NMK_INTERFACE_WIFI(402)
    /**
     * The semicolon ends the constant list and is required because members follow it.
     */
    ;

    /**
     * Holds the protocol code. The constructor parameter value is not a property, so this field is
     * the only place the number is kept. It is a public var on a shared enum instance, so any
     * assignment changes the code every caller sees for the rest of the process.
     */
    var state = 0

    /**
     * Runs once per constant when the enum class is initialised, copying the constructor argument,
     * so state starts equal to the number written beside each constant.
     */
    init {
        this.state = value
    }

    companion object {
        @JvmStatic
        fun getState(protocal: PrinteProtocal): Int {
            return protocal.state
        }
    }
}
