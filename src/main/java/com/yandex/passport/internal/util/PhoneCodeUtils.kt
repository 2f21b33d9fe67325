/*
 * Turns the device configuration's mobile country code into a dialing-prefix string by looking it
 * up in a fixed table and putting "+" in front of it. The table is built once, when the object is
 * first used, and afterwards it is only read.
 */
package com.yandex.passport.internal.util

import android.content.Context

public object PhoneCodeUtils {

    /**
     * Mobile Country Code to phone number prefix
     */
    private val mccToPhoneCode = mapOf<Int, Int>(
        202 to 30, 204 to 31, 206 to 32, 208 to 33, 212 to 377, 213 to 376, 214 to 34, 216 to 36, 218 to 387, 219 to 385,
        220 to 381, 222 to 39, 226 to 40, 228 to 41, 230 to 420, 231 to 421, 232 to 43, 234 to 44, 235 to 44, 238 to 45,
        240 to 46, 242 to 47, 244 to 358, 246 to 370, 247 to 371, 248 to 372, 250 to 7, 255 to 380, 257 to 375, 259 to 373,
        260 to 48, 262 to 49, 266 to 350, 268 to 351, 270 to 352, 272 to 353, 274 to 354, 276 to 355, 278 to 356, 280 to 357,
        282 to 995, 283 to 374, 284 to 359, 286 to 90, 288 to 298, 289 to 7, 290 to 299, 292 to 378, 293 to 386, 294 to 389,
        295 to 423, 297 to 382, 302 to 1, 308 to 508, 310 to 1, 311 to 1, 312 to 1, 316 to 1, 330 to 1, 334 to 52,
        338 to 1876, 340 to 590, 340 to 594, 340 to 596, 342 to 1246, 344 to 1268, 346 to 1345, 348 to 284, 350 to 1441,
        352 to 1473, 354 to 1664, 356 to 1869, 358 to 1758, 360 to 1784, 362 to 599, 363 to 297, 364 to 1242, 365 to 1264,
        366 to 1767, 368 to 53, 370 to 1809, 372 to 509, 374 to 1868, 376 to 1340, 400 to 994, 401 to 7, 402 to 975,
        404 to 91, 405 to 91, 410 to 92, 412 to 93, 413 to 94, 414 to 95, 415 to 961, 416 to 962, 417 to 963,
        418 to 964, 419 to 965, 420 to 966, 421 to 967, 422 to 968, 424 to 971, 425 to 970, 425 to 972, 426 to 973,
        427 to 974, 428 to 976, 429 to 977, 430 to 971, 431 to 971, 432 to 98, 434 to 998, 436 to 992, 437 to 996,
        438 to 993, 440 to 81, 441 to 81, 450 to 82, 452 to 84, 454 to 852, 455 to 853, 456 to 855, 457 to 856,
        460 to 86, 466 to 886, 467 to 850, 470 to 880, 472 to 960, 502 to 60, 505 to 61, 510 to 62, 514 to 670,
        515 to 63, 520 to 66, 525 to 65, 528 to 673, 530 to 64, 537 to 675, 539 to 676, 540 to 677, 541 to 678,
        542 to 679, 544 to 684, 545 to 686, 546 to 687, 547 to 689, 548 to 682, 549 to 685, 550 to 691, 552 to 680,
        553 to 688, 555 to 683, 602 to 20, 603 to 213, 604 to 212, 605 to 216, 606 to 218, 607 to 220, 608 to 221, 609 to 222,
        610 to 223, 611 to 224, 612 to 225, 613 to 226, 614 to 227, 615 to 228, 616 to 229, 617 to 230, 618 to 231, 619 to 232,
        620 to 233, 621 to 234, 622 to 235, 623 to 236, 624 to 237, 625 to 238, 626 to 239, 627 to 240, 628 to 241, 629 to 242,
        630 to 243, 631 to 244, 632 to 245, 633 to 248, 634 to 249, 635 to 250, 636 to 251, 637 to 252, 638 to 253, 639 to 254,
        640 to 255, 641 to 256, 642 to 257, 643 to 258, 645 to 260, 646 to 261, 647 to 262, 648 to 263, 649 to 264, 650 to 265,
        651 to 266, 652 to 267, 653 to 268, 654 to 269, 655 to 27, 657 to 291, 659 to 211, 702 to 501, 704 to 502, 706 to 503,
        708 to 504, 710 to 505, 712 to 506, 714 to 507, 716 to 51, 722 to 54, 724 to 55, 730 to 56, 732 to 57, 734 to 58,
        736 to 591, 738 to 592, 740 to 593, 744 to 595, 746 to 597, 748 to 598, 750 to 500, 901 to 870
    )

    @JvmStatic
    public fun getPhoneCodeForCurrentMcc(context: Context): String? {
        // Configuration.mcc is 0 when no code is known, and 0 is not a key in the table, so that
        // case returns null, as does any code the table lacks. For example, mcc 250 finds 7 and
        // gives "+7", and mcc 338 gives "+1876" with no separator inside. Keys listed twice, such
        // as 340 and 425, keep only the value from their last pair, because mapOf lets later pairs
        // overwrite earlier ones.
        return mccToPhoneCode[context.resources.configuration.mcc]?.let { "+$it" }
    }
}
