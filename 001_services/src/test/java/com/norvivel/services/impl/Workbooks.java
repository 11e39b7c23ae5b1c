package com.norvivel.services.impl;

import java.util.Date;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/** Builds .xlsx workbooks for the tests: each sheet gets a header row 0, then the rows given. */
final class Workbooks {

    private Workbooks() {
    }

    /** Sheets as name, rows, name, rows...; a cell is a String, Number or Date, null leaves it out. */
    static Workbook of(Object... sheets) {
        Workbook wb = new XSSFWorkbook();
        CellStyle dateStyle = wb.createCellStyle();
        dateStyle.setDataFormat(wb.getCreationHelper().createDataFormat().getFormat("yyyy-mm-dd"));
        for (int s = 0; s < sheets.length; s += 2) {
            Sheet sheet = wb.createSheet((String) sheets[s]);
            sheet.createRow(0).createCell(0).setCellValue("header");
            Object[][] rows = (Object[][]) sheets[s + 1];
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r + 1);
                for (int c = 0; c < rows[r].length; c++) {
                    Object v = rows[r][c];
                    if (v == null) {
                        continue;
                    }
                    Cell cell = row.createCell(c);
                    if (v instanceof Number) {
                        cell.setCellValue(((Number) v).doubleValue());
                    } else if (v instanceof Date) {
                        cell.setCellValue((Date) v);
                        cell.setCellStyle(dateStyle);
                    } else {
                        cell.setCellValue((String) v);
                    }
                }
            }
        }
        return wb;
    }
}
